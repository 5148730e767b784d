package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.ConversationRepository

class MessageDetailViewModel
    @Inject
    constructor(
        conversationRepository: ConversationRepository,
    ) : ViewModel()
