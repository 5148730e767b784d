package network.columba.app.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShareLocation
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.Locale
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sinh
import network.columba.app.R
import network.columba.app.map.MapStyleResult
import network.columba.app.map.mercatorX
import network.columba.app.map.mercatorY
import network.columba.app.service.lastKnownLocation
import network.columba.app.ui.components.LocationPermissionBottomSheet
import network.columba.app.ui.util.ScreenMarker
import network.columba.app.ui.util.ScreenToLatLng
import network.columba.app.viewmodel.ContactMarker
import network.columba.app.viewmodel.MapViewModel
import network.columba.app.viewmodel.MarkerState

/**
 * The Map tab: the peers' shared locations as markers on a stand-in for the map renderer (a plain
 * web-mercator view that the app's own marker and projection code draws on), with buttons for the
 * offline maps and the user's own location.
 */
@Composable
fun MapScreen(
    onNavigateToOfflineMaps: () -> Unit,
    viewModel: MapViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val mapStyle by viewModel.mapStyle.collectAsStateWithLifecycle()
    val sheetDismissed by viewModel.hasDismissedLocationPermissionSheet.collectAsStateWithLifecycle()
    val declutter by viewModel.markerDeclutterEnabled.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    var camera by remember { mutableStateOf(MapCamera(0.0, 0.0, 2.0)) }
    var selected by remember { mutableStateOf<ContactMarker?>(null) }
    var centredOnPeer by remember { mutableStateOf(false) }
    var showPermissionSheet by remember { mutableStateOf(false) }
    var showUnavailableCard by remember { mutableStateOf(true) }
    var showSource by remember { mutableStateOf(false) }

    fun centreOnMyLocation() {
        lastKnownLocation(context)?.let { camera = camera.copy(latitude = it.latitude, longitude = it.longitude) }
    }
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            showPermissionSheet = false
            if (grants.values.any { it }) centreOnMyLocation()
        }

    LaunchedEffect(Unit) { viewModel.locationSharingMessage.collect { snackbarHostState.showSnackbar(it) } }
    // Opened to locate a peer: centre on its marker once it is known; otherwise the first markers
    // to arrive bring the map to their middle.
    // A located peer is followed as its location changes, until the user moves the map.
    LaunchedEffect(state.contacts) {
        if ((centredOnPeer && !state.isAutoPanning) || state.contacts.isEmpty()) return@LaunchedEffect
        val target = viewModel.locatePeerHash
        if (target == null) {
            camera = camera.copy(latitude = state.contacts.map { it.latitude }.average(), longitude = state.contacts.map { it.longitude }.average())
            centredOnPeer = true
            return@LaunchedEffect
        }
        state.contacts.firstOrNull { it.destinationHash.equals(target, ignoreCase = true) }?.let {
            camera = MapCamera(it.latitude, it.longitude, maxOf(camera.zoom, 12.0))
            if (!centredOnPeer) viewModel.setAutoPanning(true)
            centredOnPeer = true
        }
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            StandInMapView(
                markers = state.contacts,
                declutter = declutter,
                camera = camera,
                onCameraChange = {
                    camera = it
                    viewModel.setAutoPanning(false)
                },
                onMarkerClick = { hash -> selected = state.contacts.firstOrNull { it.destinationHash == hash } },
            )
            state.message?.let {
                Card(Modifier.align(Alignment.TopCenter).padding(16.dp)) { Text(it, Modifier.padding(12.dp)) }
            }
            if (showSource) {
                Text(
                    text =
                        when (val style = mapStyle) {
                            is MapStyleResult.Online -> style.baseUrl
                            is MapStyleResult.Offline -> style.regionName
                            else -> ""
                        },
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
                )
            }
            if (mapStyle == MapStyleResult.Unavailable && showUnavailableCard) {
                Card(Modifier.align(Alignment.TopCenter).padding(16.dp).fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.Top) {
                        Text(stringResource(R.string.map_no_source), Modifier.weight(1f).padding(16.dp))
                        IconButton(onClick = { showUnavailableCard = false }, content = `ComposableSingletons$MapScreenKt`.closeUnavailableCardIcon)
                    }
                    Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { viewModel.enableHttpMapSource() }, modifier = Modifier.fillMaxWidth(), content = `ComposableSingletons$MapScreenKt`.enableHttpSourceButtonText)
                        OutlinedButton(onClick = onNavigateToOfflineMaps, modifier = Modifier.fillMaxWidth(), content = `ComposableSingletons$MapScreenKt`.downloadOfflineMapsButtonText)
                    }
                }
            }
            Column(
                Modifier.align(Alignment.BottomEnd).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.End,
            ) {
                SmallFloatingActionButton(onClick = { showSource = !showSource }) {
                    Box(contentAlignment = Alignment.Center, content = `ComposableSingletons$MapScreenKt`.layersIcon)
                }
                SmallFloatingActionButton(onClick = onNavigateToOfflineMaps, content = `ComposableSingletons$MapScreenKt`.offlineMapsIcon)
                FloatingActionButton(
                    onClick = {
                        when {
                            hasLocationPermission(context) -> centreOnMyLocation()
                            sheetDismissed -> permissionLauncher.launch(LOCATION_PERMISSIONS)
                            else -> showPermissionSheet = true
                        }
                    },
                    content = `ComposableSingletons$MapScreenKt`.myLocationIcon,
                )
            }
            selected?.let { marker ->
                Card(Modifier.align(Alignment.BottomStart).padding(16.dp).fillMaxWidth(0.7f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f).padding(12.dp)) {
                            Text(marker.displayName, style = MaterialTheme.typography.titleMedium)
                            Text(
                                String.format(Locale.US, "%.5f, %.5f", marker.latitude, marker.longitude),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        IconButton(onClick = { viewModel.shareMyLocation(marker.destinationHash) }, enabled = !state.isPreparingShare) {
                            Icon(Icons.Filled.ShareLocation, contentDescription = stringResource(R.string.map_share_my_location))
                        }
                        IconButton(onClick = { selected = null }, content = `ComposableSingletons$MapScreenKt`.closeMarkerCardIcon)
                    }
                }
            }
        }
    }
    if (showPermissionSheet) {
        LocationPermissionBottomSheet(
            onDismiss = {
                showPermissionSheet = false
                viewModel.dismissLocationPermissionSheet()
            },
            onRequestPermissions = { permissionLauncher.launch(LOCATION_PERMISSIONS) },
        )
    }
}

private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

private fun hasLocationPermission(context: Context): Boolean =
    LOCATION_PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

/** Where the stand-in map looks: its centre and zoom level. */
data class MapCamera(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
)

/** Web-mercator projection of [camera] onto a view of [width] x [height] px (256-px tiles). */
class StandInMapProjection(
    private val camera: MapCamera,
    private val width: Float,
    private val height: Float,
) : ScreenToLatLng {
    private val worldSize = 256.0 * 2.0.pow(camera.zoom)

    private fun worldX(longitude: Double) = mercatorX(longitude) * worldSize

    private fun worldY(latitude: Double) = mercatorY(latitude.coerceIn(-85.0511, 85.0511)) * worldSize

    fun toScreen(
        latitude: Double,
        longitude: Double,
    ): Offset =
        Offset(
            (worldX(longitude) - worldX(camera.longitude) + width / 2).toFloat(),
            (worldY(latitude) - worldY(camera.latitude) + height / 2).toFloat(),
        )

    override fun convert(
        screenX: Float,
        screenY: Float,
    ): Pair<Double, Double>? {
        val x = worldX(camera.longitude) + screenX - width / 2
        val y = worldY(camera.latitude) + screenY - height / 2
        if (y < 0 || y > worldSize) return null
        val longitude = x / worldSize * 360 - 180
        val latitude = atan(sinh(PI * (1 - 2 * y / worldSize))) * 180 / PI
        return latitude to ((longitude + 540) % 360 - 180)
    }
}

/** The stand-in map: a tile grid that pans and zooms, with a labelled marker per peer. */
@Composable
private fun StandInMapView(
    markers: List<ContactMarker>,
    declutter: Boolean,
    camera: MapCamera,
    onCameraChange: (MapCamera) -> Unit,
    onMarkerClick: (String) -> Unit,
) {
    val density = LocalDensity.current
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .semantics { contentDescription = "Map" },
    ) {
        val width = with(density) { maxWidth.toPx() }
        val height = with(density) { maxHeight.toPx() }
        val projection = StandInMapProjection(camera, width, height)
        Box(
            Modifier.fillMaxSize().pointerInput(camera, width, height) {
                detectTransformGestures { _, pan, zoom, _ ->
                    val centre = projection.convert(width / 2 - pan.x, height / 2 - pan.y) ?: return@detectTransformGestures
                    onCameraChange(MapCamera(centre.first, centre.second, (camera.zoom + ln(zoom.toDouble()) / ln(2.0)).coerceIn(0.0, 20.0)))
                }
            },
        ) {
            Canvas(Modifier.fillMaxSize()) {
                val tile = 256f
                val origin = projection.toScreen(85.0511, -180.0)
                var x = origin.x % tile
                while (x < size.width) {
                    drawLine(gridColor, Offset(x, 0f), Offset(x, size.height))
                    x += tile
                }
                var y = origin.y % tile
                while (y < size.height) {
                    drawLine(gridColor, Offset(0f, y), Offset(size.width, y))
                    y += tile
                }
            }
        }
        val screenMarkers =
            markers.map {
                val point = projection.toScreen(it.latitude, it.longitude)
                ScreenMarker(it.destinationHash, it.latitude, it.longitude, point.x, point.y)
            }.let { all ->
                // Decluttered, a marker whose dot would overlap one already drawn is left out.
                val dot = with(density) { MARKER_DOT.toPx() }
                if (!declutter) return@let all
                all.fold(emptyList<ScreenMarker>()) { kept, m ->
                    if (kept.any { hypot(it.screenX - m.screenX, it.screenY - m.screenY) < dot }) kept else kept + m
                }
            }
        screenMarkers.filter { it.screenX in 0f..width && it.screenY in 0f..height }.forEach { screen ->
            val marker = markers.first { it.destinationHash == screen.hash }
            val dot = with(density) { MARKER_DOT.toPx() }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier =
                    Modifier
                        // The marker's column is centred on its point, with the dot's centre on it.
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                            layout(0, 0) {
                                placeable.place((screen.screenX - placeable.width / 2f).roundToInt(), (screen.screenY - dot / 2).roundToInt())
                            }
                        }
                        .alpha(if (marker.markerState == MarkerState.STALE) 0.5f else 1f)
                        .clickable { onMarkerClick(screen.hash) },
            ) {
                Box(
                    Modifier
                        .size(MARKER_DOT)
                        .background(parseMarkerColor(marker.iconBackgroundColor) ?: MaterialTheme.colorScheme.primary, CircleShape),
                )
                Text(marker.displayName, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

private val MARKER_DOT = 16.dp

private fun parseMarkerColor(hex: String?): Color? =
    hex?.removePrefix("#")?.toLongOrNull(16)?.let { Color(0xFF000000 or (it and 0xFFFFFF)) }
