package network.columba.app.ui.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.CellTower
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Router
import androidx.compose.material.icons.filled.SettingsEthernet
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.ui.graphics.vector.ImageVector

/** How a network interface is shown: its kind's icon and name, and the interface's own name. */
data class InterfaceDisplayInfo(
    val icon: ImageVector,
    val text: String,
    val subtitle: String?,
)

/**
 * The display of an interface named as the stack names it, e.g. `RNodeInterface[LoRa 868]`
 * (kind, then the configured name in brackets); a name of no known kind shows as it is.
 */
fun String.getInterfaceInfo(): InterfaceDisplayInfo {
    val kind = substringBefore('[')
    val subtitle = substringAfter('[', "").removeSuffix("]").ifBlank { null }
    return when {
        kind.contains("RNode", ignoreCase = true) -> InterfaceDisplayInfo(Icons.Filled.CellTower, "LoRa radio (RNode)", subtitle)
        kind.contains("Ble", ignoreCase = true) || kind.contains("Bluetooth", ignoreCase = true) ->
            InterfaceDisplayInfo(Icons.Filled.Bluetooth, "Bluetooth", subtitle)
        kind.contains("Auto", ignoreCase = true) -> InterfaceDisplayInfo(Icons.Filled.Wifi, "Local network", subtitle)
        kind.contains("TCP", ignoreCase = true) -> InterfaceDisplayInfo(Icons.Filled.Language, "TCP/IP", subtitle)
        kind.contains("I2P", ignoreCase = true) -> InterfaceDisplayInfo(Icons.Filled.Lock, "I2P", subtitle)
        kind.contains("Local", ignoreCase = true) -> InterfaceDisplayInfo(Icons.Filled.SettingsEthernet, "Shared instance", subtitle)
        else -> InterfaceDisplayInfo(Icons.Filled.Router, kind.ifBlank { this }, subtitle)
    }
}
