package network.columba.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.CallHistoryRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.PropagationNodeManager

class ChatsViewModel
    @Inject
    constructor(
        conversationRepository: ConversationRepository,
        callHistoryRepository: CallHistoryRepository,
        contactRepository: ContactRepository,
        announceRepository: AnnounceRepository,
        blockedPeerRepository: BlockedPeerRepository,
        rnsCore: RnsCore,
        rnsTelephony: RnsTelephony,
        propagationNodeManager: PropagationNodeManager,
        receivedLocationRepository: ReceivedLocationRepository,
        identityResolutionManager: IdentityResolutionManager,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel()
