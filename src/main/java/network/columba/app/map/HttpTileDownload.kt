package network.columba.app.map

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

/**
 * Downloads the tiles zoom by zoom in concurrent batches, writes each success through the writer
 * and adds to the shared Ref counters, so the totals and published progress keep running across
 * calls.
 */
internal suspend fun CoroutineScope.downloadHttpTiles(
    tiles: List<TileDownloadManager.TileCoord>,
    params: RegionParams,
    manager: TileDownloadManager,
    writeMutex: Mutex,
    downloadedCount: Ref.IntRef,
    totalBytes: Ref.LongRef,
    failedCount: Ref.IntRef,
    semaphore: Semaphore,
    writer: MBTilesWriter,
) {
    // Zooms are walked from minZoom to maxZoom, so tiles whose z is outside that range are never
    // downloaded.
    val tilesByZoom = tiles.groupBy { it.z }

    for (z in params.minZoom..params.maxZoom) {
        if (manager.isCancelled) break
        val zoomTiles = tilesByZoom[z] ?: continue
        Log.d("TileDownloadManager", "Starting zoom level $z with ${zoomTiles.size} tiles")

        // Update progress with current zoom
        manager._progress.value = manager._progress.value.copy(currentZoom = z)

        // Each batch of up to 100 tiles finishes before the next starts, so cancellation takes
        // effect between batches.
        for (batch in zoomTiles.chunked(100)) {
            if (manager.isCancelled) break

            val deferred =
                batch.map { coord ->
                    async {
                        manager.downloadTile(semaphore, coord)
                    }
                }

            val results = deferred.awaitAll()

            // awaitAll keeps the order of the deferred list, so idx still matches the tile's
            // position in batch.
            for ((idx, result) in results.withIndex()) {
                // NotAvailable counts as neither downloaded nor failed.
                when (result) {
                    is TileDownloadManager.TileResult.Success -> {
                        val coord = batch[idx]
                        writeMutex.withLock {
                            writer.writeTile(coord.z, coord.x, coord.y, result.data)
                        }
                        downloadedCount.element++
                        totalBytes.element += result.data.size
                    }
                    is TileDownloadManager.TileResult.NotAvailable -> {}
                    is TileDownloadManager.TileResult.Failed -> failedCount.element++
                }
            }

            // Progress is published once per batch, so downloadedTiles can jump by up to 100 at a
            // time.
            manager._progress.value = manager._progress.value.copy(
                downloadedTiles = downloadedCount.element,
                totalBytes = totalBytes.element,
                failedTiles = failedCount.element,
            )
        }
    }
}
