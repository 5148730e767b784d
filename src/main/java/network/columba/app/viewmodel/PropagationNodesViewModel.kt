package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.data.repository.PreferredPropagationNodeRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.PropagationNodeManager

class PropagationNodesViewModel
    @Inject
    constructor(
        preferredPropagationNodeRepository: PreferredPropagationNodeRepository,
        announceRepository: AnnounceRepository,
        settingsRepository: SettingsRepository,
        propagationNodeManager: PropagationNodeManager,
        identityRepository: IdentityRepository,
    ) : ViewModel()
