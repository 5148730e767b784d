/*
 * Holds three RowScope label lambdas for back, continue and a grant action, each a top-level value
 * created once and passed as button content without extra state.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val backButtonContentPermissions: @Composable (RowScope.() -> Unit) =
    {
        Text("Назад")
    }

internal val continueButtonContentPermissions: @Composable (RowScope.() -> Unit) =
    {
        Text("Продолжить")
    }

internal val grantButtonContentPermissions: @Composable (RowScope.() -> Unit) =
    {
        Text("Разрешить")
    }
