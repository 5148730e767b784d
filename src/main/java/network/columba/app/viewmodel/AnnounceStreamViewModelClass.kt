package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.PropagationNodeManager

class AnnounceStreamViewModel
    @Inject
    constructor(
        rnsCore: RnsCore,
        announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        propagationNodeManager: PropagationNodeManager,
        identityRepository: IdentityRepository,
        blockedPeerRepository: BlockedPeerRepository,
        identityResolutionManager: IdentityResolutionManager,
    ) : ViewModel()
