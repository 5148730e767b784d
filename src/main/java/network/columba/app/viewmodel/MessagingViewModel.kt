package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import network.columba.app.audio.MicrophoneAdmissionArbiter
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.BlockedPeerRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.notifications.NotificationHelper
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.service.ActiveConversationManager
import network.columba.app.service.ConversationLinkManager
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.LocationSharingManager
import network.columba.app.service.PropagationNodeManager

class MessagingViewModel
    @Inject
    constructor(
        @ApplicationContext applicationContext: Context,
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        rnsTransportAdmin: RnsTransportAdmin,
        conversationRepository: ConversationRepository,
        announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        activeConversationManager: ActiveConversationManager,
        settingsRepository: SettingsRepository,
        propagationNodeManager: PropagationNodeManager,
        locationSharingManager: LocationSharingManager,
        identityRepository: IdentityRepository,
        conversationLinkManager: ConversationLinkManager,
        receivedLocationRepository: ReceivedLocationRepository,
        blockedPeerRepository: BlockedPeerRepository,
        identityResolutionManager: IdentityResolutionManager,
        notificationHelper: NotificationHelper,
        rnsTelephony: RnsTelephony,
        microphoneArbiter: MicrophoneAdmissionArbiter,
    ) : ViewModel()
