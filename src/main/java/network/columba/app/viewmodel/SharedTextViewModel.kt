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
}
