package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.rns.api.RnsCore

@Singleton
class IdentityResolutionManager
    @Inject
    constructor(
        contactRepository: ContactRepository,
        conversationRepository: ConversationRepository,
        rnsCore: RnsCore,
    )
