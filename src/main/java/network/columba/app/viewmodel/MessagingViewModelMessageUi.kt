package network.columba.app.viewmodel

import network.columba.app.data.repository.Message
import network.columba.app.ui.model.MessageUi
import network.columba.app.ui.model.toMessageUi

/**
 * Maps a repository message to the UI message model.
 */
internal fun mapMessageToUi(message: Message): MessageUi = message.toMessageUi()
