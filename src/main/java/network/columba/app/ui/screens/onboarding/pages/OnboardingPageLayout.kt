/*
 * Gives the connectivity, crash-reporting, identity and permissions pages the same frame. That
 * frame is a scrolling, padded column holding the title, the caller's content in column scope, and
 * a row with an outlined back button and a filled continue button. Callers supply both the click
 * handlers and the contents of the two buttons.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One onboarding page: its title and content, then the back and continue buttons of the page. */
@Composable
internal fun OnboardingPageLayout(
    title: String,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    backContent: @Composable RowScope.() -> Unit,
    continueContent: @Composable RowScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The whole column scrolls, buttons included, so long content pushes the buttons down instead
    // of covering them. The padding sits inside the scroll and moves with the content.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
        // SpaceBetween places back at the start and continue at the end of the full-width row.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            OutlinedButton(onClick = onBack, content = backContent)
            Button(onClick = onContinue, content = continueContent)
        }
    }
}
