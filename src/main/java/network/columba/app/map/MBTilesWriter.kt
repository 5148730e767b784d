/*
 * Creates a new MBTiles file when constructed, replacing any file already at that path, and
 * records the region's name, format, zoom range and centre as metadata. It then takes tiles
 * through writeTile until close(). The tables are created fresh each time, which is why the old
 * file has to be deleted first.
 */
package network.columba.app.map

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Writes tiles into an MBTiles file (SQLite: `metadata` and `tiles`, rows in the TMS scheme, where
 * row 0 is the southernmost).
 */
class MBTilesWriter(
    file: File,
    name: String,
    params: RegionParams,
) {
    private val db: SQLiteDatabase

    init {
        file.parentFile?.mkdirs()
        file.delete()
        db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
        db.execSQL("CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row)")
        mapOf(
            "name" to name,
            "format" to "pbf",
            "minzoom" to params.minZoom.toString(),
            "maxzoom" to params.maxZoom.toString(),
            "center" to "${params.centerLongitude},${params.centerLatitude},${params.minZoom}",
        ).forEach { (key, value) -> db.insert("metadata", null, ContentValues().apply { put("name", key); put("value", value) }) }
    }

    fun writeTile(
        z: Int,
        x: Int,
        y: Int,
        data: ByteArray,
    ) {
        val values =
            ContentValues().apply {
                put("zoom_level", z)
                put("tile_column", x)
                // Slippy y counts from the north and TMS rows from the south: at z = 2 there are 4
                // rows, so y = 0 becomes row 3.
                put("tile_row", (1 shl z) - 1 - y)
                put("tile_data", data)
            }
        // With the unique index, REPLACE makes a second write of the same tile overwrite the
        // first.
        db.insertWithOnConflict("tiles", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun close() = db.close()
}
