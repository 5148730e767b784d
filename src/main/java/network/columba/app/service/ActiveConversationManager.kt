package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The conversation (peer hash) that is open on screen, if any; its messages raise no notification. */
@Singleton
class ActiveConversationManager
    @Inject
    constructor() {
        private val _activeConversation = MutableStateFlow<String?>(null)
        val activeConversation: StateFlow<String?> = _activeConversation.asStateFlow()

        fun setActiveConversation(peerHash: String?) {
            _activeConversation.value = peerHash
        }
    }
