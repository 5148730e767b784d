/*
 * Holds fixed composable lambdas for a screen's title, its back icon and three button bodies. Each
 * one is created once, when the object initializes, and is then reused by any code that refers to
 * it. None reads state or takes parameters, so every call draws the same content.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.WifiTethering
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ApkSharingScreenKt` {
    @Suppress("ktlint:standard:property-naming")
    internal val screenTitle: @Composable () -> Unit = {
        Text("\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435\u043c")
    }

    /**
     * The icon gets a content description because it stands alone, while the button icons below
     * leave theirs null and are labelled by the Text next to them.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "\u041d\u0430\u0437\u0430\u0434",
        )
    }

    /**
     * The RowScope receiver fits a row content slot, and the parts are laid out left to right: an
     * 18 dp icon, an 8 dp gap, then the label.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val startHotspotButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.WifiTethering,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("\u0417\u0430\u043f\u0443\u0441\u043a Hotspot")
    }

    /**
     * Only text, with no icon, but it keeps the RowScope receiver so it fits the same slot type as
     * the other button bodies.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val grantPermissionButtonText: @Composable (RowScope.() -> Unit) = {
        Text("\u0420\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0433\u0440\u0430\u043d\u0442")
    }

    /**
     * Uses the same 18 dp icon and 8 dp gap as the hotspot button body, so the two buttons match
     * in layout.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val shareApkButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f APK \u0447\u0435\u0440\u0435\u0437...")
    }
}
