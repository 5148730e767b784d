package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.nomadnet.NomadNetImageCache
import network.columba.app.nomadnet.NomadNetPageCache
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsNomadnet

class NomadNetBrowserViewModel
    @Inject
    constructor(
        nomadnet: RnsNomadnet,
        pageCache: NomadNetPageCache,
        imageCache: NomadNetImageCache,
        settingsRepository: SettingsRepository,
        rnsCore: RnsCore,
    ) : ViewModel()
