package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.rns.api.RnsCore

class NewCallViewModel
    @Inject
    constructor(
        announceRepository: AnnounceRepository,
        rnsCore: RnsCore,
    ) : ViewModel()
