package network.columba.app.service

import java.io.File

sealed class AppUpdateResult {
    data object Checking : AppUpdateResult()

    data class UpToDate(
        val versionName: String,
    ) : AppUpdateResult()

    data class Error(
        val message: String,
    ) : AppUpdateResult()

    /** An update that the manifest offers: the APK's version, size in bytes and SHA-256 in hex. */
    data class RadioCraftUpdate(
        val versionName: String,
        val versionCode: Long,
        val size: Long,
        val sha256: String,
    ) : AppUpdateResult()

    data class Downloading(
        val downloadedBytes: Long,
        val totalBytes: Long,
    ) : AppUpdateResult()

    data class ReadyToInstall(
        val apk: File,
        val update: RadioCraftUpdate,
    ) : AppUpdateResult()
}
