package network.columba.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A downloaded (or downloading) map region; [status] is an `OfflineMapRegion.Status` name. */
@Entity(tableName = "offline_map_regions")
data class OfflineMapRegionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val centerLatitude: Double,
    val centerLongitude: Double,
    val radiusKm: Int,
    val minZoom: Int,
    val maxZoom: Int,
    val status: String,
    val mbtilesPath: String?,
    val tileCount: Int,
    val sizeBytes: Long,
    val downloadProgress: Float,
    val errorMessage: String?,
    val createdAt: Long,
    val completedAt: Long?,
    val source: String,
    val tileVersion: String?,
    val maplibreRegionId: Long?,
    val localStylePath: String?,
    val isDefault: Boolean,
)
