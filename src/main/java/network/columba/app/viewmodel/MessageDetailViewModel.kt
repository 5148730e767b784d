/*
 * Holds one stored message for a detail screen: loadMessage fetches it by id from the conversation
 * repository, converts it to its UI form and publishes it through a read-only state flow.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.ui.model.MessageUi
import network.columba.app.ui.model.toMessageUi

class MessageDetailViewModel
    @Inject
    constructor(
        private val conversationRepository: ConversationRepository,
    ) : ViewModel() {
        private val _message = MutableStateFlow<MessageUi?>(null)

        /** The message shown, or null until it is loaded (or when it does not exist). */
        val message: StateFlow<MessageUi?> = _message.asStateFlow()

        suspend fun loadMessage(messageId: String) {
            // An unknown id sets null, so the screen drops any message loaded before.
            _message.value = conversationRepository.getMessageById(messageId)?.toMessageUi()
        }
    }
