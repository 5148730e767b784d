/*
 * Builds camera2 output configurations for a surface group and size, always in the private image
 * format.
 */
package androidx.core.os

import android.graphics.ImageFormat
import android.hardware.camera2.params.OutputConfiguration
import android.util.Size

object ProfilingOutputConfigurationHelper {

    fun noOp() {}

    fun createOutputConfiguration(surfaceGroupId: Int, surface: Size): OutputConfiguration {
        // The private format leaves the buffer layout to the device, so the app cannot read its
        // pixels directly.
        return OutputConfiguration(surfaceGroupId, ImageFormat.PRIVATE, surface)
    }
}
