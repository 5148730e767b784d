package network.columba.app.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.R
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
)

/** What the updater shows: the package being checked, the checked package, or why it was refused. */
data class PyxisUpdaterState(
    val isVerifying: Boolean = false,
    val updatePackage: PyxisPackage? = null,
    @StringRes val packageError: Int? = null,
)

class PyxisUpdaterViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    ) : ViewModel() {
        private val _state = MutableStateFlow(PyxisUpdaterState())
        val state: StateFlow<PyxisUpdaterState> = _state.asStateFlow()

        /** Copies the package at [uri] into the app's cache and checks it against its manifest. */
        fun loadPackage(uri: Uri) {
            _state.value = PyxisUpdaterState(isVerifying = true)
            viewModelScope.launch {
                _state.value = withContext(Dispatchers.IO) { readPackage(uri) }
            }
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
                    val sha256 = MessageDigest.getInstance("SHA-256").digest(image).joinToString("") { "%02x".format(it) }
                    if (!sha256.equals(manifest.getString("sha256"), ignoreCase = true) || image.isEmpty()) {
                        PyxisUpdaterState(packageError = R.string.pyxis_update_package_validation_failed)
                    } else {
                        val name = manifest.optString("name").ifEmpty { null }
                        PyxisUpdaterState(updatePackage = PyxisPackage(name, manifest.getString("version"), manifest.getString("target"), image.size.toLong(), file))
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
