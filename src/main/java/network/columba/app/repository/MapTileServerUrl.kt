package network.columba.app.repository

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.columba.app.map.TileSource

internal val MAP_TILE_SERVER_URL = stringPreferencesKey("map_tile_server_url")

/** The base URL of the HTTP tile server (where its TileJSON is); the public server unless set. */
val Context.mapTileServerUrlFlow: Flow<String>
    get() = dataStore.data.map { it[MAP_TILE_SERVER_URL] ?: TileSource.Http().baseUrl }
