package network.columba.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.CallHistoryRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTelephony

class CallDetailsViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        callHistoryRepository: CallHistoryRepository,
        announceRepository: AnnounceRepository,
        blockedPeerRepository: BlockedPeerRepository,
        rnsCore: RnsCore,
        rnsTelephony: RnsTelephony,
    ) : ViewModel()
