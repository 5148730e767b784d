/*
 * Provides two styled label lambdas for RowScope button content, which read typography and colors
 * from MaterialTheme at composition time.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val startButtonContentWelcome: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = "Начать",
            style = MaterialTheme.typography.titleMedium,
        )
    }

/**
 * The color comes from the current theme's primary, so it follows theme changes.
 */
internal val restoreButtonContentWelcome: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = "Восстановить из копии",
            color = MaterialTheme.colorScheme.primary,
        )
    }
