/*
 * Checks under Robolectric that the helper's output configuration for a 640×480 size reports the
 * surface group id it was given, here 1.
 */
package androidx.core.os

import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfilingOutputConfigurationHelperTest {
    @Test
    fun theConfigurationJoinsTheGivenSurfaceGroup() {
        val configuration = ProfilingOutputConfigurationHelper.createOutputConfiguration(1, Size(640, 480))
        assertEquals(1, configuration.surfaceGroupId)
    }
}
