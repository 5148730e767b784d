package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Text shared to the app, held for the activity until it is assigned to a conversation. */
class SharedTextViewModel : ViewModel() {
    private val _pendingText = MutableStateFlow<String?>(null)
    val pendingText: StateFlow<String?> = _pendingText.asStateFlow()

    private val _assignedDestination = MutableStateFlow<String?>(null)

    /** The conversation the pending text goes to, once the user picked one. */
    val assignedDestination: StateFlow<String?> = _assignedDestination.asStateFlow()

    fun setPendingText(text: String) {
        _pendingText.value = text
        _assignedDestination.value = null
    }

    fun assignToDestination(destinationHash: String) {
        _assignedDestination.value = destinationHash
    }
}
