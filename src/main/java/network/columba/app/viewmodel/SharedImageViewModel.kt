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
}
