package network.columba.app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.data.repository.Announce

/**
 * Anchor-preserving update for the live stream: when the list grows above the
 * viewport, keep the same announce under the cursor instead of sliding.
 */
internal class AnnounceStreamAnchorCollector(
    private val pagingItems: LazyPagingItems<Announce>,
    private val listState: LazyListState,
    private val anchorHash: MutableState<String?>,
    private val anchorOffset: MutableState<Int>,
) : FlowCollector<Triple<Int, Int, String?>> {
    override suspend fun emit(value: Triple<Int, Int, String?>) {
        val (firstVisibleIndex, firstVisibleOffset, firstVisibleHash) = value
        // Without a hash there is nothing to match later, so the stored anchor is left as is.
        firstVisibleHash ?: return
        val previousAnchor = anchorHash.value
        // At index 0 the user is at the top, so new announces should show instead of being held
        // back.
        if (previousAnchor == null || previousAnchor == firstVisibleHash || firstVisibleIndex <= 0) {
            // First observation, list at the top, or nothing changed underneath.
            anchorHash.value = firstVisibleHash
            anchorOffset.value = firstVisibleOffset
            return
        }
        // Only loaded items are searched; a negative index means the anchor is not in the
        // snapshot.
        val anchoredIndex = pagingItems.itemSnapshotList.items.indexOfFirst { it.destinationHash == previousAnchor }
        if (anchoredIndex >= 0) {
            // The anchor moved down: scroll to its new index.
            listState.scrollToItem(anchoredIndex, anchorOffset.value)
            return
        }
        // Anchor is no longer loaded; reset it to the current first visible item.
        anchorHash.value = firstVisibleHash
        anchorOffset.value = firstVisibleOffset
    }
}
