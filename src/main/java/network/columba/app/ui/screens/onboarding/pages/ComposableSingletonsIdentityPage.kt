/*
 * Provides four fixed Text lambdas: two with no receiver for label slots, and two with a RowScope
 * receiver for button content.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Its type is plain () -> Unit rather than RowScope, so it fits slots that expect a lambda without
 * a receiver.
 */
internal val displayNameLabelIdentity: @Composable (() -> Unit) =
    {
        Text("Отображаемое имя")
    }

internal val anonymousNodeLabelIdentity: @Composable (() -> Unit) =
    {
        Text("Анонимный узел")
    }

internal val backButtonContentIdentity: @Composable (RowScope.() -> Unit) =
    {
        Text("Назад")
    }

internal val continueButtonContentIdentity: @Composable (RowScope.() -> Unit) =
    {
        Text("Продолжить")
    }
