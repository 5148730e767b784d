/*
 * Stores conversations, their messages, drafts and reactions per local identity. Its DAO calls are
 * scoped by the active identity's hash, except updatePeerName and the peer identity lookup. Flows
 * follow the active identity through flatMapLatest and emit empty values while none is active;
 * suspend calls read it once and return nothing, null or false when none is active. saveMessage
 * writes the conversation row, then the message, then the conversation's last message and unread
 * count. Attachment bytes in a message's fields go through AttachmentStorageManager, and
 * deleteMessage removes them by message id. Reactions are kept on each message as one JSON object,
 * which addReaction rewrites whole.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import javax.inject.Singleton
import network.columba.app.data.db.dao.ConversationDao
import network.columba.app.data.db.dao.DraftDao
import network.columba.app.data.db.dao.LocalIdentityDao
import network.columba.app.data.db.dao.MessageDao
import network.columba.app.data.db.dao.PeerIdentityDao
import network.columba.app.data.db.entity.ConversationEntity
import network.columba.app.data.db.entity.DraftEntity
import network.columba.app.data.db.entity.MessageEntity
import network.columba.app.data.storage.AttachmentStorageManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Opted in for the flatMapLatest that every flow here uses to follow the active identity.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Singleton
class ConversationRepository
    @Inject
    constructor(
        private val conversationDao: ConversationDao,
        private val messageDao: MessageDao,
        private val peerIdentityDao: PeerIdentityDao,
        private val localIdentityDao: LocalIdentityDao,
        private val attachmentStorage: AttachmentStorageManager,
        private val draftDao: DraftDao,
    ) {
        /** Deletes the message from the active identity's conversation; no active identity, no delete. */
        suspend fun deleteMessage(
            messageId: String,
            conversationHash: String,
        ) {
            // With no active identity, neither the row nor its attachment files are removed.
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            messageDao.deleteMessage(messageId, conversationHash, identityHash)
            // Attachment files are found by message id alone and are removed after the row.
            attachmentStorage.deleteAttachments(messageId)
        }

        /** The active identity's conversations, newest message first. */
        fun getConversations(): Flow<List<Conversation>> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                if (identity == null) {
                    // One empty list stands until the next identity is emitted, which
                    // flatMapLatest then switches to.
                    flowOf(emptyList())
                } else {
                    conversationDao.getAllConversations(identity.identityHash).map { entities ->
                        entities.map {
                            // Positional arguments, in Conversation's field order.
                            Conversation(it.peerHash, it.peerName, it.lastMessage, it.lastMessageTimestamp, it.unreadCount)
                        }
                    }
                }
            }

        /** The active identity's saved drafts, by peer hash. */
        fun observeDrafts(): Flow<Map<String, String>> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                if (identity == null) {
                    flowOf(emptyMap())
                } else {
                    // Keyed by conversationHash, the peer hash that saveDraft writes; should two
                    // drafts share one, the later in the list wins.
                    draftDao.observeDraftsForIdentity(identity.identityHash).map { drafts ->
                        drafts.associate { it.conversationHash to it.content }
                    }
                }
            }

        /** Saves [content] as the draft for [peerHash]; a blank text removes the draft. */
        suspend fun saveDraft(
            peerHash: String,
            content: String,
        ) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            // Blank covers both "" and whitespace such as "  ", so either removes the draft rather
            // than storing it.
            if (content.isBlank()) {
                draftDao.deleteDraft(peerHash, identityHash)
            } else {
                // The draft is stamped with the current time on every save.
                draftDao.insertOrReplaceDraft(DraftEntity(peerHash, identityHash, content, System.currentTimeMillis()))
            }
        }

        /** The saved draft for [peerHash], or null. */
        suspend fun getDraft(peerHash: String): String? {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return null
            // Null both with no active identity and with no draft for the peer.
            return draftDao.getDraft(peerHash, identityHash)?.content
        }

        /** Names the conversations with [peerHash] [peerName]. */
        suspend fun updatePeerName(
            peerHash: String,
            peerName: String,
        ) = conversationDao.updatePeerName(peerHash, peerName)

        /** Marks the conversation with [peerHash] read: its unread count goes back to zero. */
        suspend fun markAsRead(peerHash: String) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            conversationDao.markAsRead(peerHash, identityHash)
        }

        /** The public key last learned for [peerHash] (its identity, or its conversation), or null. */
        suspend fun getPeerPublicKey(peerHash: String): ByteArray? =
            peerIdentityDao.getPeerIdentity(peerHash)?.publicKey
                ?: localIdentityDao.getActiveIdentitySync()?.let { conversationDao.getConversation(peerHash, it.identityHash)?.peerPublicKey }

        /** Deletes the conversation with [peerHash] with its messages and draft. */
        suspend fun deleteConversation(peerHash: String) {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            conversationDao.deleteConversation(peerHash, identityHash)
        }

        /** The messages of the conversation with [peerHash] under the active identity, oldest first. */
        fun getMessages(peerHash: String): Flow<List<Message>> =
            localIdentityDao.getActiveIdentity().flatMapLatest { identity ->
                if (identity == null) {
                    flowOf(emptyList())
                } else {
                    // Each emitted list of rows is mapped through toMessage, keeping the DAO's
                    // order.
                    messageDao.getMessagesForConversation(peerHash, identity.identityHash).map { rows -> rows.map { it.toMessage() } }
                }
            }

        suspend fun getMessageById(messageId: String): Message? {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return null
            // Looked up only within the active identity, so a message id stored under another
            // identity gives null.
            return messageDao.getMessageById(messageId, identityHash)?.toMessage()
        }

        /**
         * Stores [message] of the conversation with [peerHash] (made on its first message, named
         * [peerName]); a received message counts as unread. Attachment bytes in its fields go to files.
         */
        suspend fun saveMessage(
            peerHash: String,
            peerName: String,
            message: Message,
            publicKey: ByteArray? = null,
        ) {
            // With no active identity the message is dropped with no error.
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            // Written before the message so that the conversation row exists. It carries this
            // message as the last one, with 0 in the unread position, and the unread change is
            // left to updateLastMessage.
            conversationDao.insertConversation(
                ConversationEntity(peerHash, identityHash, peerName, publicKey, message.content, message.timestamp, 0, message.timestamp),
            )
            // isRead follows isFromMe, so one's own messages are stored read and received ones
            // unread. fieldsJson is stored as storeAttachments returns it after writing the
            // attachment bytes to files, and it stays null when the message has no fields.
            messageDao.insertMessage(
                MessageEntity(
                    id = message.id, conversationHash = peerHash, identityHash = identityHash, content = message.content,
                    timestamp = message.timestamp, isFromMe = message.isFromMe, status = message.status,
                    isRead = message.isFromMe, deliveryMethod = message.deliveryMethod, errorMessage = message.errorMessage,
                    replyToMessageId = message.replyToMessageId, receivedHopCount = message.receivedHopCount,
                    receivedInterface = message.receivedInterface, receivedRssi = message.receivedRssi,
                    receivedSnr = message.receivedSnr, receivedAt = message.receivedAt, sentInterface = message.sentInterface,
                    signatureVerified = message.signatureVerified,
                    fieldsJson = message.fieldsJson?.let { attachmentStorage.storeAttachments(message.id, it) },
                ),
            )
            // The last argument is 1 for a received message and 0 for one's own; it is what makes
            // a received message count as unread.
            conversationDao.updateLastMessage(peerHash, identityHash, message.content, message.timestamp, if (message.isFromMe) 0 else 1)
        }

        suspend fun updateMessageStatus(
            messageId: String,
            status: String,
        ) {
            // With no active identity the status is left unchanged.
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return
            messageDao.updateMessageStatus(messageId, identityHash, status)
        }

        /**
         * Records that [senderHash] reacted with [emoji] to message [messageId]; a second reaction of the
         * same sender replaces its first. False when the message isn't stored.
         */
        suspend fun addReaction(
            messageId: String,
            senderHash: String,
            emoji: String,
        ): Boolean {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return false
            val message = messageDao.getMessageById(messageId, identityHash) ?: return false
            // Stored shape: emoji keys mapped to arrays of sender hashes, e.g. {"👍":["a","b"]}; a
            // message with no reactions starts from an empty object.
            val reactions = message.reactionsJson?.let { JSONObject(it) } ?: JSONObject()
            // The keys are copied into a list first because the loop removes and replaces entries
            // of the same object it walks.
            reactions.keys().asSequence().toList().forEach { key ->
                val senders = reactions.getJSONArray(key)
                // Drops senderHash from every emoji, not just [emoji]; e.g. sender "a" on
                // {"👍":["a","b"],"❤":["a"]} keeps ["b"] under 👍 and nothing under ❤.
                val kept = JSONArray((0 until senders.length()).map { senders.getString(it) }.filter { it != senderHash })
                // An emoji left with no senders is removed rather than kept as an empty array,
                // giving {"👍":["b"]} in the example.
                if (kept.length() == 0) reactions.remove(key) else reactions.put(key, kept)
            }
            // Appends the sender under [emoji], creating the array when it is missing: "a"
            // reacting with ❤ now yields {"👍":["b"],"❤":["a"]}. Reacting again with the same emoji
            // still leaves one entry, because the earlier one was removed above.
            reactions.put(emoji, (reactions.optJSONArray(emoji) ?: JSONArray()).put(senderHash))
            // The whole object is written back as one JSON string.
            messageDao.updateMessageReactions(messageId, identityHash, reactions.toString())
            return true
        }

        /** The stored name of the peer [peerHash], or null when there is no conversation with it. */
        suspend fun getPeerName(peerHash: String): String? {
            val identityHash = localIdentityDao.getActiveIdentitySync()?.identityHash ?: return null
            // Also null when no identity is active.
            return conversationDao.getConversation(peerHash, identityHash)?.peerName
        }

        // Arguments are positional in Message's constructor order, so adding or reordering a field
        // of Message must be matched here.
        private fun MessageEntity.toMessage() =
            Message(
                id, conversationHash, content, timestamp, isFromMe, status, replyToMessageId, deliveryMethod, errorMessage,
                receivedHopCount, receivedInterface, receivedRssi, receivedSnr, receivedAt, sentInterface, signatureVerified,
                fieldsJson, reactionsJson,
            )
    }
