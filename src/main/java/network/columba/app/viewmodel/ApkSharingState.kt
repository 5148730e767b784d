/*
 * Holds one snapshot of APK sharing: whether the server runs, its download address, APK size, any
 * error, and hotspot credentials and progress.
 */
package network.columba.app.viewmodel

/**
 * The defaults describe an idle state with nothing running and no error.
 */
data class ApkSharingState(
    val isServerRunning: Boolean = false,
    val downloadUrl: String? = null,
    val localIp: String? = null,
    val errorMessage: String? = null,
    val apkSizeBytes: Long = 0,
    val sharingMode: SharingMode? = null,
    val hotspotSsid: String? = null,
    val hotspotPassword: String? = null,
    val needsHotspotPermission: Boolean = false,
    val isHotspotStarting: Boolean = false,
)
