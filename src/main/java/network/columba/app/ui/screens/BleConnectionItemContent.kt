/*
 * Renders one BLE connection row of a lazy list by index, pairing its ConnectionCard with an
 * action bound to the view model.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import network.columba.app.data.model.BleConnectionInfo
import network.columba.app.viewmodel.BleConnectionsViewModel

internal class BleConnectionItemContent(
    private val items: List<BleConnectionInfo>,
    private val viewModel: BleConnectionsViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val connection = items[index]
        ConnectionCard(
            connection,
            remember(viewModel, connection) {
                // Remembered per view model and connection, so recomposition reuses the same
                // action until either one changes.
                ConnectionCardAction(viewModel, connection)
            },
        )
    }
}
