package network.columba.app.ui.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Router
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.ui.graphics.vector.ImageVector

/** The kind of medium an interface uses, with the icon that stands for it. */
enum class InterfaceCategory(
    val icon: ImageVector,
) {
    RADIO(Icons.Default.Radio),
    BLUETOOTH(Icons.Default.Bluetooth),
    LOCAL(Icons.Default.Wifi),
    INTERNET(Icons.Default.Public),
    OTHER(Icons.Default.Router),
}

/** The category of an interface by its type name ("RNode", "AndroidBLE", "AutoInterface", …). */
fun categorizeInterface(type: String): InterfaceCategory =
    when (type) {
        "RNode" -> InterfaceCategory.RADIO
        "AndroidBLE" -> InterfaceCategory.BLUETOOTH
        "AutoInterface" -> InterfaceCategory.LOCAL
        "TCPClient", "TCPServer", "UDP", "I2P" -> InterfaceCategory.INTERNET
        else -> InterfaceCategory.OTHER
    }
