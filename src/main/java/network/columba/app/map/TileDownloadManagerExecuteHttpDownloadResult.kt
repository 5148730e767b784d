/*
 * Runs one tile download while holding a permit from the shared semaphore; once the manager is
 * cancelled it returns Failed without taking a permit.
 */
package network.columba.app.map

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun TileDownloadManager.executeHttpDownloadResult(
    semaphore: Semaphore,
    tile: TileDownloadManager.TileCoord,
): TileDownloadManager.TileResult {
    if (isCancelled) return TileDownloadManager.TileResult.Failed
    semaphore.withPermit {
        return downloadTileWithRetry(tile)
    }
}
