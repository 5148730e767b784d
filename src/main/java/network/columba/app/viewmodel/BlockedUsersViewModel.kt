package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.rns.api.RnsCore

class BlockedUsersViewModel
    @Inject
    constructor(
        blockedPeerRepository: BlockedPeerRepository,
        rnsCore: RnsCore,
    ) : ViewModel()
