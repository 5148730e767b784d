package network.columba.app.viewmodel

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ApkSharingViewModel
    @Inject
    constructor(
        private val application: Application,
    ) : ViewModel() {
        private val installedApk get() = File(application.applicationInfo.sourceDir)

        private val _state = MutableStateFlow(ApkSharingState(apkSizeBytes = installedApk.length()))
        val state: StateFlow<ApkSharingState> = _state.asStateFlow()

        /** A share-sheet intent with a copy of the installed APK; null (and the error shown) when it can't be copied. */
        fun apkShareIntent(): Intent? =
            runCatching {
                val apk = File(File(application.cacheDir, "apk_share").apply { mkdirs() }, "columba.apk")
                installedApk.copyTo(apk, overwrite = true)
                val uri = FileProvider.getUriForFile(application, "${application.packageName}.fileprovider", apk)
                val send =
                    Intent(Intent.ACTION_SEND)
                        .setType("application/vnd.android.package-archive")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Intent.createChooser(send, null)
            }.onFailure { e -> _state.update { it.copy(errorMessage = e.message ?: e.toString()) } }.getOrNull()
    }
