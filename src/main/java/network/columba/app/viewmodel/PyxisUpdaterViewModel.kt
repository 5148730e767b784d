package network.columba.app.viewmodel

import android.content.Context
import android.hardware.usb.UsbManager
import android.net.Uri
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.R
import network.columba.app.data.model.DiscoveredUsbDevice
import network.columba.app.rns.host.flasher.UsbSerialRNode
import org.json.JSONObject

/**
 * A Pyxis update package: a ZIP whose `manifest.json` names the update (`name`, `version`,
 * `target`) and its application image (`application`, with the image's SHA-256 in hex as
 * `sha256`).
 */
data class PyxisPackage(
    val name: String?,
    val version: String,
    val target: String,
    val applicationSize: Long,
    val file: File,
    val application: String,
)

/**
 * What the updater shows: the package being checked, the checked package, or why it was refused;
 * the USB devices to install it on, and the install's progress (percent) or outcome.
 */
data class PyxisUpdaterState(
    val isVerifying: Boolean = false,
    val updatePackage: PyxisPackage? = null,
    @StringRes val packageError: Int? = null,
    val usbDevices: List<DiscoveredUsbDevice> = emptyList(),
    val selectedDeviceId: Int? = null,
    val installProgress: Int? = null,
    val installed: Boolean = false,
    val installError: String? = null,
)

class PyxisUpdaterViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    ) : ViewModel() {
        private val usbManager: UsbManager? = context.getSystemService(UsbManager::class.java)
        private val _state = MutableStateFlow(PyxisUpdaterState())
        val state: StateFlow<PyxisUpdaterState> = _state.asStateFlow()

        init {
            refreshUsbDevices()
        }

        /** Copies the package at [uri] into the app's cache and checks it against its manifest. */
        fun loadPackage(uri: Uri) {
            _state.update { it.copy(isVerifying = true, updatePackage = null, packageError = null) }
            viewModelScope.launch {
                val checked = withContext(Dispatchers.IO) { readPackage(uri) }
                _state.update { it.copy(isVerifying = false, updatePackage = checked.updatePackage, packageError = checked.packageError) }
            }
        }

        /** Lists the attached USB devices; the only one is taken as the target. */
        fun refreshUsbDevices() {
            val devices = usbManager?.discoveredDevices().orEmpty()
            _state.update { s -> s.copy(usbDevices = devices, selectedDeviceId = s.selectedDeviceId?.takeIf { id -> devices.any { it.deviceId == id } } ?: devices.singleOrNull()?.deviceId) }
        }

        fun selectDevice(deviceId: Int) = _state.update { it.copy(selectedDeviceId = deviceId) }

        fun dismissInstallResult() = _state.update { it.copy(installed = false, installError = null) }

        /** Writes the package's application image to the selected device; the device keeps its data. */
        fun install() {
            val updatePackage = _state.value.updatePackage ?: return
            _state.update { it.copy(installProgress = 0, installed = false, installError = null) }
            viewModelScope.launch(Dispatchers.IO) {
                val error = runCatching { writeApplication(updatePackage) }.getOrElse { it.message ?: it.toString() }
                _state.update { it.copy(installProgress = null, installed = error == null, installError = error) }
            }
        }

        /** Null when the device took the image, else why not. */
        private suspend fun writeApplication(updatePackage: PyxisPackage): String? {
            val device = usbManager?.device(_state.value.selectedDeviceId)
            val link = device?.let(UsbSerialRNode::open) ?: return context.getString(R.string.pyxis_update_usb_target_disconnected)
            val image = ZipFile(updatePackage.file).use { zip -> zip.getInputStream(zip.getEntry(updatePackage.application)).use { it.readBytes() } }
            if (!link.enterBootloader()) return context.getString(R.string.pyxis_update_failed)
            link.writeImage(image) { progress -> _state.update { it.copy(installProgress = progress) } }
            val crc = CRC32().apply { update(image) }.value
            return if (link.finishImage(image.size, crc)) null else context.getString(R.string.pyxis_update_failed)
        }

        private fun readPackage(uri: Uri): PyxisUpdaterState {
            val input =
                runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()
                    ?: return PyxisUpdaterState(packageError = R.string.pyxis_update_package_open_failed)
            val file = File(context.cacheDir, PACKAGE_FILE_NAME)
            val copied = runCatching { file.outputStream().use { input.copyTo(it) } }
            // A close that fails after the whole copy leaves the copy usable.
            runCatching { input.close() }.onFailure { Log.w(TAG, "Closing the package failed", it) }
            copied.onFailure {
                Log.w(TAG, "Copying the package failed", it)
                return PyxisUpdaterState(packageError = R.string.pyxis_update_copy_error)
            }
            return runCatching {
                ZipFile(file).use { zip ->
                    val manifest = JSONObject(zip.getInputStream(zip.getEntry(MANIFEST)).bufferedReader().readText())
                    val application = zip.getEntry(manifest.getString("application"))
                    val image = zip.getInputStream(application).use { it.readBytes() }
                    val sha256 = MessageDigest.getInstance("SHA-256").digest(image).toHexString()
                    if (!sha256.equals(manifest.getString("sha256"), ignoreCase = true) || image.isEmpty()) {
                        PyxisUpdaterState(packageError = R.string.pyxis_update_package_validation_failed)
                    } else {
                        val name = manifest.optString("name").ifEmpty { null }
                        PyxisUpdaterState(updatePackage = PyxisPackage(name, manifest.getString("version"), manifest.getString("target"), image.size.toLong(), file, application.name))
                    }
                }
            }.getOrElse {
                Log.w(TAG, "Not a Pyxis package", it)
                PyxisUpdaterState(packageError = R.string.pyxis_update_package_invalid)
            }
        }

        companion object {
            private const val TAG = "PyxisUpdaterVM"
            private const val PACKAGE_FILE_NAME = "pyxis_update.zip"
            private const val MANIFEST = "manifest.json"

            /** Whether a file attachment's name marks it as a Pyxis update package. */
            fun isPackageName(fileName: String): Boolean = fileName.lowercase().let { it.contains("pyxis") && it.endsWith(".zip") }
        }
    }
