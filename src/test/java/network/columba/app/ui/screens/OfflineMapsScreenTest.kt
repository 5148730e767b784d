package network.columba.app.ui.screens

import android.database.sqlite.SQLiteDatabase
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.data.di.DatabaseModule
import network.columba.app.data.repository.OfflineMapRegion
import network.columba.app.map.TileDownloadManager
import network.columba.app.map.fetchCurrentTileVersion
import network.columba.app.repository.dataStore
import network.columba.app.startRequestedService
import network.columba.app.ui.screens.offlinemaps.OfflineMapDownloadScreen
import network.columba.app.ui.screens.offlinemaps.OfflineMapsScreen
import network.columba.app.viewmodel.OfflineMapDownloadViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineMapsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /** A tile server on 127.0.0.1: its TileJSON at /planet names [version]; tiles in [missing] are absent. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/planet"

    @Volatile private var version = "20260101_000000_pt"

    @Volatile private var tileDelayMs = 0L
    private val missing = mutableSetOf<String>()
    private val tileRequests = AtomicInteger()

    @Before
    fun start() {
        server.createContext("/planet") { exchange ->
            val path = exchange.requestURI.path
            val tile = Regex("/planet/[^/]+/(\\d+/\\d+/\\d+)\\.pbf").find(path)?.groupValues?.get(1)
            val body =
                when {
                    path == "/planet" -> """{"tiles": ["$baseUrl/$version/{z}/{x}/{y}.pbf"]}""".toByteArray()
                    tile != null && tile !in missing -> "tile $tile".toByteArray().also { tileRequests.incrementAndGet() }
                    else -> null
                }
            if (tile != null) Thread.sleep(tileDelayMs)
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsRepository.markOnboardingCompleted()
            startRequestedService(app)
            awaitValue { app.identityRepository.getActiveIdentitySync() }
            app.settingsRepository.saveMapTileServerUrl(baseUrl)
        }
    }

    @After
    fun stop() = server.stop(0)

    private val database by lazy { DatabaseModule.provideColumbaDatabase(app) }

    private fun regions(): List<OfflineMapRegion> =
        runBlocking {
            database.offlineMapRegionDao().getAllRegions().first().map {
                OfflineMapRegion(
                    it.id, it.name, it.centerLatitude, it.centerLongitude, it.radiusKm, it.minZoom, it.maxZoom,
                    OfflineMapRegion.Status.valueOf(it.status), it.mbtilesPath, it.tileCount, it.sizeBytes, it.downloadProgress,
                    it.errorMessage, it.createdAt, it.completedAt, it.tileVersion, it.isDefault,
                )
            }
        }

    private fun awaitText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition] while the app's main thread keeps running. */
    private fun awaitUi(
        timeoutMillis: Long = 15_000,
        condition: () -> Boolean,
    ) = rule.waitUntil(timeoutMillis) {
        rule.waitForIdle()
        condition()
    }

    /** Goes through the wizard for [name] around 10° N 10° E, zoom levels 0 to [maxZoom]; gives whether it went back. */
    private fun downloadThroughTheWizard(
        name: String,
        maxZoom: Int,
        radiusKm: Int = 5,
    ): () -> Boolean {
        var back = false
        lateinit var viewModel: OfflineMapDownloadViewModel
        rule.activity.setContent {
            viewModel = hiltViewModel()
            OfflineMapDownloadScreen(onNavigateBack = { back = true }, viewModel = viewModel)
        }
        rule.onNodeWithText("Широта").performTextInput("10")
        rule.onNodeWithText("Долгота").performTextInput("10")
        rule.onNodeWithText("Далее").performClick()
        // The radius and zoom sliders.
        rule.runOnIdle {
            viewModel.setRadius(radiusKm)
            viewModel.setZoomRange(0, maxZoom)
        }
        rule.onNodeWithText("Далее").performClick()
        rule.onNodeWithText("Название региона").performTextInput(name)
        rule.onNodeWithText("Скачать").performClick()
        return { back }
    }

    @Test
    fun aSmallRegionDownloadsEveryTileTheServerHasIntoItsMbtilesAndIsListed() {
        // Around 10° N 10° E, zoom 0 to 2 takes one tile per level; the server lacks the zoom-2 one.
        missing += "2/2/1"
        val back = downloadThroughTheWizard("Home", maxZoom = 2)
        awaitText("Failed tiles: 1")
        awaitText("2 of 3 tiles")
        awaitUi { back() }

        val region = regions().single()
        assertEquals(OfflineMapRegion.Status.COMPLETE, region.status)
        assertEquals(2, region.tileCount)
        assertEquals(version, region.tileVersion)
        SQLiteDatabase.openDatabase(region.mbtilesPath!!, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT zoom_level, tile_column, tile_row, tile_data FROM tiles ORDER BY zoom_level", null).use { c ->
                val rows = generateSequence { if (c.moveToNext()) "${c.getInt(0)}/${c.getInt(1)}/${(1 shl c.getInt(0)) - 1 - c.getInt(2)}" to String(c.getBlob(3)) else null }.toList()
                assertEquals(listOf("0/0/0" to "tile 0/0/0", "1/1/0" to "tile 1/1/0"), rows)
            }
        }

        rule.activity.setContent { OfflineMapsScreen(onNavigateBack = {}, onNavigateToDownload = {}, onNavigateToUpdate = {}) }
        awaitText("Home")
    }

    @Test
    fun cancellingAfterConfirmingStopsTheDownloadAndDropsTheRegion() {
        tileDelayMs = 200
        val back = downloadThroughTheWizard("Large", maxZoom = 10, radiusKm = 50)
        awaitUi { tileRequests.get() > 0 }
        rule.onNodeWithText("Отменить загрузку").performClick()
        rule.onNode(hasText("Отменить загрузку") and hasAnyAncestor(isDialog())).performClick()
        awaitUi(30_000) { back() }
        val total = TileDownloadManager.calculateTiles(network.columba.app.map.RegionParams(10.0, 10.0, 50, 0, 10)).size
        assertTrue(tileRequests.get() < total)
        assertTrue(regions().isEmpty())
    }

    @Test
    fun aRegionCanBeMadeDefaultCheckedForNewTilesAndDeletedAfterConfirming() {
        val back = downloadThroughTheWizard("Trail", maxZoom = 0)
        awaitUi { back() }
        val file = File(regions().single().mbtilesPath!!)
        version = "20260201_000000_pt"

        rule.activity.setContent { OfflineMapsScreen(onNavigateBack = {}, onNavigateToDownload = {}, onNavigateToUpdate = {}) }
        awaitText("Trail")
        rule.onNodeWithContentDescription("Set as default map").performClick()
        awaitUi { rule.onAllNodesWithContentDescription("Default map").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(regions().single().isDefault)

        rule.onNodeWithText("Проверьте для обновлений").performClick()
        awaitText("New tiles: 20260201_000000_pt")

        rule.onNodeWithContentDescription("Удалить").performClick()
        rule.onNodeWithText("Удалить").performClick()
        awaitUi { regions().isEmpty() }
        assertFalse(file.exists())
    }

    @Test
    fun theTileVersionIsTheSegmentAfterPlanetInTheTileJsonUrl() {
        runBlocking {
            assertEquals(version, TileDownloadManager.fetchCurrentTileVersion(baseUrl))
            assertNull(TileDownloadManager.fetchCurrentTileVersion("$baseUrl/missing"))
        }
    }
}
