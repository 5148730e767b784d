/*
 * Renders one offline map region in a lazy list. It is built once with the item list, view model,
 * navigation callback and screen state, then invoked per index. Each call reads the deleting flag
 * and that region's update-check result from the state. It routes the card's actions to view model
 * calls, and the default toggle clears the default if this region is already the default,
 * otherwise sets it by id.
 */
package network.columba.app.ui.screens.offlinemaps

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import network.columba.app.data.repository.OfflineMapRegion
import network.columba.app.viewmodel.OfflineMapsViewModel

class OfflineRegionItem(
    val items: List<*>,
    val viewModel: OfflineMapsViewModel,
    val onNavigateToUpdate: (Long) -> Unit,
    val state: State<*>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Every entry in items must be an OfflineMapRegion, or this cast throws
        // ClassCastException.
        val region = items[index] as OfflineMapRegion
        OfflineMapRegionCard(
            region = region,
            onDelete = { viewModel.deleteRegion(region) },
            isDeleting = offlineMapsScreenState(state).isDeleting,
            updateCheckResult = offlineMapsScreenState(state).updateCheckResults[region.id],
            onCheckForUpdates = { viewModel.checkForUpdates(region) },
            onNavigateToUpdate = { onNavigateToUpdate(region.id) },
            onSetDefaultRegion = {
                if (region.isDefault) {
                    viewModel.clearDefaultRegion()
                } else {
                    viewModel.setDefaultRegion(region.id)
                }
            },
        )
    }
}
