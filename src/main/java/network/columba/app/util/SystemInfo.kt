/*
 * Collects the app version and the device facts that a bug report starts with.
 */
package network.columba.app.util

import android.content.Context
import android.os.Build

/** The app and device facts that a bug report starts with. */
data class SystemInfo(
    val appVersion: String,
    val appVersionCode: Long,
    val androidVersion: String,
    val sdkInt: Int,
    val manufacturer: String,
    val model: String,
) {
    companion object {
        fun collect(context: Context): SystemInfo {
            // versionName may be null, hence orEmpty; longVersionCode is the PackageInfo property
            // from API 28 on.
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return SystemInfo(
                appVersion = info.versionName.orEmpty(),
                appVersionCode = info.longVersionCode,
                androidVersion = Build.VERSION.RELEASE,
                sdkInt = Build.VERSION.SDK_INT,
                manufacturer = Build.MANUFACTURER,
                model = Build.MODEL,
            )
        }
    }
}
