package network.columba.app.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Images shared to the app, held for the activity until they are assigned to a conversation. */
class SharedImageViewModel : ViewModel() {
    private val _pendingImages = MutableStateFlow<List<Uri>>(emptyList())
    val pendingImages: StateFlow<List<Uri>> = _pendingImages.asStateFlow()

    private val _assignedDestination = MutableStateFlow<String?>(null)

    /** The conversation the pending images go to, once the user picked one. */
    val assignedDestination: StateFlow<String?> = _assignedDestination.asStateFlow()

    fun setPendingImages(uris: List<Uri>) {
        _pendingImages.value = uris
        _assignedDestination.value = null
    }

    fun assignToDestination(destinationHash: String) {
        _assignedDestination.value = destinationHash
    }
}
