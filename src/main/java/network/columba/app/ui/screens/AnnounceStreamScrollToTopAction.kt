/*
 * Animates the list back to index 0, then clears the new-announce counter.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

/**
 * Returns the live stream to the newest announce.
 */
internal class AnnounceStreamScrollToTopAction(
    private val listState: LazyListState,
    private val newAnnouncesCount: MutableIntState,
) {
    suspend fun invoke() {
        listState.animateScrollToItem(0)
        // Runs only once the animated scroll has returned, since animateScrollToItem suspends
        // until then.
        newAnnouncesCount.intValue = 0
    }
}
