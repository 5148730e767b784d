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
        private val contactRepository: ContactRepository,
        conversationRepository: ConversationRepository,
        private val rnsCore: RnsCore,
    ) {
        /** The public key of the peer behind [destinationHash] if the network knows it, else null. */
        suspend fun recallIdentity(destinationHash: String): ByteArray? = rnsCore.recallIdentity(destinationHash.hexToByteArray())

        /**
         * Asks the network for the identity of each pending contact and stores those it knows.
         * Returns how many contacts were resolved.
         */
        suspend fun resolvePendingContacts(): Int =
            contactRepository.getPendingContactHashes().count { hash ->
                val publicKey = recallIdentity(hash)
                if (publicKey != null) contactRepository.resolveIdentity(hash, publicKey)
                publicKey != null
            }
    }
