/*
 * Shows the app's welcome texts with a start button and a restore text button, centred vertically
 * as one group. Unlike the other pages, it has no back button and does not scroll.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R

/** The first page: start onboarding, or restore the app's data from a backup. */
@Composable
fun WelcomePage(
    onStart: () -> Unit,
    onRestore: () -> Unit,
) {
    // spacedBy with CenterVertically keeps 16 dp between items and centres the whole group.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.welcome_app), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.onboarding_welcome_text), style = MaterialTheme.typography.bodyLarge)
        // Start moves to the next page. Restore leaves the flow through the caller's callback.
        Button(onClick = onStart, modifier = Modifier.fillMaxWidth(), content = startButtonContentWelcome)
        TextButton(onClick = onRestore, content = restoreButtonContentWelcome)
    }
}
