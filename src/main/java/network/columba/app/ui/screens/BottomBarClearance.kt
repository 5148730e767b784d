package network.columba.app.ui.screens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

/**
 * How much scroll-surface padding to add below a FAB so it clears the bottom
 * navigation bar: the bar's bottom inset minus the system bars' bottom inset,
 * never negative.
 */
@Composable
fun bottomBarClearance(): Float {
    with(LocalDensity.current) {
        val barHeight = NavigationBarDefaults.windowInsets.getBottom(this@with)
        // Insets are in pixels, for example (96 - 48) px at density 2 gives 24 dp, returned as
        // 24f.
        return (barHeight - WindowInsets.systemBars.getBottom(this@with)).coerceAtLeast(0).toDp().value
    }
}
