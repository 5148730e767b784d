package network.columba.app.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Images shared to the app, waiting to be given to a conversation (activity-scoped). */
class SharedImageViewModel : ViewModel() {
    private val _sharedImages = MutableStateFlow<List<Uri>?>(null)
    val sharedImages: StateFlow<List<Uri>?> = _sharedImages.asStateFlow()

    private val _destinationHash = MutableStateFlow<String?>(null)

    /** Gives the pending images to the conversation with [destinationHash]. */
    fun assignToDestination(destinationHash: String) {
        _destinationHash.value = destinationHash
    }

    /** The pending images when they were given to [destinationHash]; they are then no longer pending. */
    fun takeImages(destinationHash: String): List<Uri>? =
        _sharedImages.value?.takeIf { _destinationHash.value == destinationHash }?.also { _sharedImages.value = null }

    /** The conversation the pending images were given to, if any. */
    val assignedDestination: StateFlow<String?> = _destinationHash.asStateFlow()

    /** Holds [uris] shared to the app until a conversation is picked for them. */
    fun setPendingImages(uris: List<Uri>) {
        _sharedImages.value = uris
        _destinationHash.value = null
    }
}
