package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update
import network.columba.app.ui.model.ReplyPreviewUi

/**
 * Deletes a message and replaces any cached reply previews that reference it.
 */
internal suspend fun MessagingViewModel.deleteMessageAndUpdatePreviews(
    messageId: String,
    conversationHash: String,
) {
    try {
        Log.d("MessagingViewModel", "Deleting message: $messageId")
        // Previews change only after the delete succeeds; a failure is logged and leaves the cache
        // untouched.
        conversationRepository.deleteMessage(messageId, conversationHash)
        // Update any reply preview caches that reference this deleted message
        val deletedPreview = ReplyPreviewUi(messageId, "", "Message deleted")
        // update reapplies the transform if the cache changed concurrently.
        _replyPreviewCache.update { cache ->
            cache.mapValues { (_, preview) ->
                if (preview.messageId == messageId) deletedPreview else preview
            }
        }
        Log.d("MessagingViewModel", "Message deleted successfully: $messageId")
    } catch (e: Exception) {
        Log.e("MessagingViewModel", "Error deleting message: $messageId", e)
    }
}
