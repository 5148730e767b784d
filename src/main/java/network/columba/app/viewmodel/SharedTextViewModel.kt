package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Text shared to the app, waiting to be given to a conversation (activity-scoped). */
class SharedTextViewModel : ViewModel() {
    private val _sharedText = MutableStateFlow<String?>(null)
    val sharedText: StateFlow<String?> = _sharedText.asStateFlow()

    private val _destinationHash = MutableStateFlow<String?>(null)

    /** Gives the pending text to the conversation with [destinationHash]. */
    fun assignToDestination(destinationHash: String) {
        _destinationHash.value = destinationHash
    }

    /** The pending text when it was given to [destinationHash]; it is then no longer pending. */
    fun takeText(destinationHash: String): String? =
        _sharedText.value?.takeIf { _destinationHash.value == destinationHash }?.also { _sharedText.value = null }

    /** The conversation the pending text was given to, if any. */
    val assignedDestination: StateFlow<String?> = _destinationHash.asStateFlow()

    /** Holds [text] shared to the app until a conversation is picked for it. */
    fun setPendingText(text: String) {
        _sharedText.value = text
        _destinationHash.value = null
    }
}
