/*
 * Lists the given interfaces below an explanation, one text line each, as the name followed by the
 * type in parentheses. Everything sits inside the shared page layout with back and continue
 * buttons.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import network.columba.app.R
import network.columba.app.data.database.entity.InterfaceEntity

/** The interfaces through which the app reaches the network; they are managed in the settings. */
@Composable
fun ConnectivityPage(
    interfaces: List<InterfaceEntity>,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    OnboardingPageLayout(
        title = stringResource(R.string.onboarding_connectivity_title),
        onBack = onBack,
        onContinue = onContinue,
        backContent = backButtonContentConnectivity,
        continueContent = continueButtonContentConnectivity,
    ) {
        Text(stringResource(R.string.onboarding_connectivity_text))
        // An empty list shows just the explanation, and continue does not depend on any interface
        // existing.
        interfaces.forEach { Text("${it.name} (${it.type})") }
    }
}
