package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.PeerIconDao
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.notifications.NotificationHelper
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf

@Singleton
class MessageCollector
    @Inject
    constructor(
        rnsCore: RnsCore,
        rnsLxmf: RnsLxmf,
        conversationRepository: ConversationRepository,
        announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        identityRepository: IdentityRepository,
        notificationHelper: NotificationHelper,
        peerIconDao: PeerIconDao,
    )
