/*
 * Supplies fixed back and continue labels as top-level RowScope lambdas, so each is created once
 * and can be passed into button content slots.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val backButtonContentConnectivity: @Composable (RowScope.() -> Unit) =
    {
        Text("Назад")
    }

internal val continueButtonContentConnectivity: @Composable (RowScope.() -> Unit) =
    {
        Text("Продолжить")
    }
