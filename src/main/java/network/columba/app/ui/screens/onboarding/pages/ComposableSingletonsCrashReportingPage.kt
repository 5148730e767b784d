/*
 * Holds back and continue label lambdas with the same text as those in the neighbouring files, but
 * as separate values, so changing one leaves the others unchanged.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val backButtonContentCrashReporting: @Composable (RowScope.() -> Unit) =
    {
        Text("Назад")
    }

internal val continueButtonContentCrashReporting: @Composable (RowScope.() -> Unit) =
    {
        Text("Продолжить")
    }
