package network.columba.app.navigation

import android.net.Uri
import androidx.navigation.NavController

/** Opens the conversation with [peerHash] (hex destination hash), titled [peerName]. */
fun NavController.navigateToConversation(
    peerHash: String,
    peerName: String,
) {
    navigateToEntity(AppDestination.MESSAGING, "messaging/$peerHash/${Uri.encode(peerName)}", mapOf("peerHash" to peerHash))
}
