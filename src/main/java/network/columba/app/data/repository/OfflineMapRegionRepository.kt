/*
 * Turns offline map region rows from the DAO into OfflineMapRegion values and records each step of
 * a region's download. createRegion inserts a row as DOWNLOADING with zero tiles, size and
 * progress, and returns the DAO's id for it; updateProgress, markComplete and markError then take
 * that id. Status is kept as the enum constant's name, written from Status.name and read back with
 * Status.valueOf in toRegion, so both sides must use the same names.
 */
package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.columba.app.data.db.dao.OfflineMapRegionDao
import network.columba.app.data.db.entity.OfflineMapRegionEntity

/**
 * One repository instance is shared across the app, and it keeps no state of its own beyond the
 * DAO.
 */
@Singleton
class OfflineMapRegionRepository
    @Inject
    constructor(
        private val offlineMapRegionDao: OfflineMapRegionDao,
    ) {
        /** All regions, newest first. */
        fun getAllRegions(): Flow<List<OfflineMapRegion>> = offlineMapRegionDao.getAllRegions().map { rows -> rows.map { it.toRegion() } }

        // Null when the DAO finds no row for id; otherwise the row goes through the same toRegion
        // mapping that getAllRegions uses.
        suspend fun getRegion(id: Long): OfflineMapRegion? = offlineMapRegionDao.getRegion(id)?.toRegion()

        /** Records a region about to be downloaded over HTTP; gives its id. */
        suspend fun createRegion(
            name: String,
            centerLatitude: Double,
            centerLongitude: Double,
            radiusKm: Int,
            minZoom: Int,
            maxZoom: Int,
        ): Long =
            offlineMapRegionDao.insertRegion(
                OfflineMapRegionEntity(
                    name = name, centerLatitude = centerLatitude, centerLongitude = centerLongitude, radiusKm = radiusKm,
                    minZoom = minZoom, maxZoom = maxZoom, status = OfflineMapRegion.Status.DOWNLOADING.name, mbtilesPath = null,
                    tileCount = 0, sizeBytes = 0, downloadProgress = 0f, errorMessage = null, createdAt = System.currentTimeMillis(),
                    completedAt = null, source = "HTTP", tileVersion = null, maplibreRegionId = null, localStylePath = null, isDefault = false,
                ),
            )

        // Each call passes DOWNLOADING as the status along with the new progress and tile count,
        // so every progress report also carries the status.
        suspend fun updateProgress(
            id: Long,
            progress: Float,
            tileCount: Int,
        ) = offlineMapRegionDao.updateProgress(id, OfflineMapRegion.Status.DOWNLOADING.name, progress, tileCount)

        // Stamps completedAt with System.currentTimeMillis at the moment of the call, while the
        // caller supplies the counts, the size and the file path.
        suspend fun markComplete(
            id: Long,
            tileCount: Int,
            sizeBytes: Long,
            mbtilesPath: String,
            tileVersion: String?,
        ) = offlineMapRegionDao.markComplete(id, tileCount, sizeBytes, mbtilesPath, tileVersion, System.currentTimeMillis())

        // Only the id and the message reach the DAO; this method passes no timestamp and no status
        // value.
        suspend fun markError(
            id: Long,
            errorMessage: String,
        ) = offlineMapRegionDao.markError(id, errorMessage)

        suspend fun deleteRegion(id: Long) = offlineMapRegionDao.deleteRegion(id)

        suspend fun setDefaultRegion(id: Long) = offlineMapRegionDao.setDefaultRegion(id)

        suspend fun clearDefaultRegion() = offlineMapRegionDao.clearDefaultRegion()

        // Copies the shared columns; source, maplibreRegionId and localStylePath stay on the
        // entity. Status.valueOf throws IllegalArgumentException when a stored string names no
        // Status constant, such as a lowercase "complete".
        private fun OfflineMapRegionEntity.toRegion() =
            OfflineMapRegion(
                id = id, name = name, centerLatitude = centerLatitude, centerLongitude = centerLongitude, radiusKm = radiusKm,
                minZoom = minZoom, maxZoom = maxZoom, status = OfflineMapRegion.Status.valueOf(status), mbtilesPath = mbtilesPath,
                tileCount = tileCount, sizeBytes = sizeBytes, downloadProgress = downloadProgress, errorMessage = errorMessage,
                createdAt = createdAt, completedAt = completedAt, tileVersion = tileVersion, isDefault = isDefault,
            )
    }

/** A map region kept for offline use, in the MBTiles file at [mbtilesPath] once complete. */
data class OfflineMapRegion(
    val id: Long,
    val name: String,
    val centerLatitude: Double,
    val centerLongitude: Double,
    val radiusKm: Int,
    val minZoom: Int,
    val maxZoom: Int,
    val status: Status,
    val mbtilesPath: String?,
    val tileCount: Int,
    val sizeBytes: Long,
    val downloadProgress: Float,
    val errorMessage: String?,
    val createdAt: Long,
    val completedAt: Long?,
    val tileVersion: String?,
    val isDefault: Boolean,
) {
    enum class Status {
        DOWNLOADING,
        COMPLETE,
        ERROR,
    }
}
