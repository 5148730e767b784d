/*
 * Lets the user share the app's own installed APK, either through the system share sheet or by
 * serving it over HTTP to nearby devices. On creation it starts an ApkDownloadServer and publishes
 * a download URL built from the device's local IPv4 address. Starting a local-only hotspot moves
 * that URL to the hotspot's address, and it moves back when the hotspot stops. All progress and
 * errors go into one ApkSharingState flow. onCleared closes both the hotspot and the server.
 */
package network.columba.app.viewmodel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import network.columba.app.R
import network.columba.app.service.ApkDownloadServer

class ApkSharingViewModel
    @Inject
    constructor(
        private val application: Application,
    ) : ViewModel() {
        // A getter, so the path from applicationInfo is read again on each use.
        private val installedApk get() = File(application.applicationInfo.sourceDir)

        // The APK size is read once, when the view model is created.
        private val _state = MutableStateFlow(ApkSharingState(apkSizeBytes = installedApk.length()))
        val state: StateFlow<ApkSharingState> = _state.asStateFlow()

        /** A share-sheet intent with a copy of the installed APK; null (and the error shown) when it can't be copied. */
        fun apkShareIntent(): Intent? =
            runCatching {
                // A fixed name in the cache, overwritten on each share; the FileProvider authority
                // must match the provider this app declares, or getUriForFile throws and the error
                // is shown.
                val apk = File(File(application.cacheDir, "apk_share").apply { mkdirs() }, "columba.apk")
                installedApk.copyTo(apk, overwrite = true)
                val uri = FileProvider.getUriForFile(application, "${application.packageName}.fileprovider", apk)
                val send =
                    Intent(Intent.ACTION_SEND)
                        .setType("application/vnd.android.package-archive")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A chooser with a null title, so the system uses its default title.
                Intent.createChooser(send, null)
            }.onFailure { e -> _state.update { it.copy(errorMessage = e.message ?: e.toString()) } }.getOrNull()

        /** The device's local-only hotspot while it is up; it stops when the screen is left. */
        private var hotspot: WifiManager.LocalOnlyHotspotReservation? = null

        private val hotspotCallback =
            object : WifiManager.LocalOnlyHotspotCallback() {
                @Suppress("DEPRECATION")
                override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation) {
                    // The reservation is kept so that startHotspot refuses a second start and
                    // onCleared can close it.
                    hotspot = reservation
                    val config = reservation.softApConfiguration
                    _state.update {
                        it.copy(isHotspotStarting = false, sharingMode = SharingMode.HOTSPOT, hotspotSsid = config.ssid, hotspotPassword = config.passphrase)
                    }
                    // Reuses the running server and only recomputes the address, now preferring
                    // the hotspot's interface.
                    serveApk(SharingMode.HOTSPOT)
                }

                override fun onStopped() {
                    hotspot = null
                    _state.update { it.copy(sharingMode = null, hotspotSsid = null, hotspotPassword = null) }
                    // Falls back to the address on the ordinary network, keeping the same server.
                    serveApk(SharingMode.LOCAL_WIFI)
                }

                override fun onFailed(reason: Int) {
                    // reason is the platform's failure code and appears as a number in the
                    // message.
                    _state.update { it.copy(isHotspotStarting = false, errorMessage = application.getString(R.string.apk_sharing_hotspot_failed, reason)) }
                }
            }

        /** Starts the hotspot; without the nearby Wi-Fi devices permission the state asks for it first. */
        fun startHotspot() {
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED) {
                // needsHotspotPermission is cleared only when a later call gets past this check.
                _state.update { it.copy(needsHotspotPermission = true) }
                return
            }
            // A running or starting hotspot makes this call do nothing, so repeated taps don't
            // start a second one.
            if (hotspot != null || _state.value.isHotspotStarting) return
            _state.update { it.copy(needsHotspotPermission = false, isHotspotStarting = true, errorMessage = null) }
            // A null WifiManager throws at !!, and runCatching turns that into an error message;
            // with a null handler the callback runs on the main thread.
            runCatching { application.getSystemService(WifiManager::class.java)!!.startLocalOnlyHotspot(hotspotCallback, null) }
                .onFailure { e -> _state.update { it.copy(isHotspotStarting = false, errorMessage = e.message ?: e.toString()) } }
        }

        /** The local download server while the screen is open. */
        private var server: ApkDownloadServer? = null

        // This block must follow the server declaration: Kotlin runs initializers in order, so an
        // earlier init would have its server reset to null.
        init {
            serveApk(SharingMode.LOCAL_WIFI)
        }

        /** Serves the APK on this device's address in the [mode]'s network (all addresses are served). */
        private fun serveApk(mode: SharingMode) {
            runCatching {
                // One server serves the whole lifetime of the view model; changes of mode reuse
                // it.
                val running = server ?: ApkDownloadServer(installedApk).also { server = it }
                val ip = localIp(mode)
                _state.update {
                    it.copy(isServerRunning = true, sharingMode = mode, localIp = ip, downloadUrl = ip?.let { a -> "http://$a:${running.port}/columba.apk" })
                }
            }.onFailure { e -> _state.update { it.copy(errorMessage = e.message ?: e.toString()) } }
        }

        /** The first IPv4 address of an active interface; on the hotspot its soft-AP interface (ap*, swlan*) comes first. */
        private fun localIp(mode: SharingMode): String? =
            NetworkInterface.getNetworkInterfaces().toList()
                .filter { it.isUp && !it.isLoopback }
                .sortedBy { if (mode == SharingMode.HOTSPOT && (it.name.startsWith("ap") || it.name.startsWith("swlan"))) 0 else 1 }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }
                ?.hostAddress

        // Releases the hotspot reservation and the server socket.
        override fun onCleared() {
            hotspot?.close()
            hotspot = null
            server?.close()
            server = null
        }
    }
