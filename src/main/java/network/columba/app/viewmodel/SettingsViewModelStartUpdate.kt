/*
 * Runs one app-update pass: a download of an already found RadioCraftUpdate reuses it, and any
 * other call checks again and sets the next automatic check time. Unless a download of a
 * RadioCraftUpdate follows, the outcome is published and the pass ends; otherwise progress is
 * published while downloading, and a ReadyToInstall APK is passed to _appUpdateInstallRequest.
 */
package network.columba.app.viewmodel

import android.os.SystemClock
import network.columba.app.service.AppUpdateResult

internal suspend fun SettingsViewModel.startUpdate(
    download: Boolean,
    currentResult: AppUpdateResult,
    includePrerelease: Boolean,
    automatic: Boolean,
) {
    var result =
        if (download && currentResult is AppUpdateResult.RadioCraftUpdate) {
            currentResult
        } else {
            setUpdateResult(AppUpdateResult.Checking)
            updateChecker.check(includePrerelease).also { checked ->
                // Retry after 15 minutes on error, otherwise check again in 6 hours
                nextAutomaticUpdateCheckAt = SystemClock.elapsedRealtime() +
                    if (checked is AppUpdateResult.Error) {
                        900_000L
                    } else {
                        21_600_000L
                    }
            }
        }

    if (!download || result !is AppUpdateResult.RadioCraftUpdate) {
        // A failed automatic check keeps the previous result instead of showing the error.
        if (automatic && result is AppUpdateResult.Error) {
            result = currentResult
        } else if (currentResult is AppUpdateResult.ReadyToInstall &&
            currentResult.update == result &&
            currentResult.apk.isFile
        ) {
            // Re-finding the same update whose APK file still exists keeps ReadyToInstall rather
            // than offering the download again.
            result = currentResult
        }
        setUpdateResult(result)
        return
    }

    val update = result
    // Shows zero progress before the first callback arrives.
    setUpdateResult(AppUpdateResult.Downloading(0L, update.size))
    result = updateChecker.download(update) { downloaded ->
        setUpdateResult(AppUpdateResult.Downloading(downloaded, update.size))
    }
    setUpdateResult(result)
    if (result is AppUpdateResult.ReadyToInstall) {
        _appUpdateInstallRequest.value = result.apk
    }
}
