/*
 * Shows the display-name field inside the shared page layout. The field is controlled: the caller
 * holds the text, and every edit goes back through the callback.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import network.columba.app.R

/** The display name of the user's identity; left empty, the identity stays an anonymous node. */
@Composable
fun IdentityPage(
    displayName: String,
    onDisplayNameChange: (String) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    OnboardingPageLayout(
        title = stringResource(R.string.onboarding_identity_title),
        onBack = onBack,
        onContinue = onContinue,
        backContent = backButtonContentIdentity,
        continueContent = continueButtonContentIdentity,
    ) {
        Text(stringResource(R.string.onboarding_identity_text))
        // The field never blocks continue, so an empty name is accepted here. singleLine keeps the
        // name on one line.
        OutlinedTextField(
            value = displayName,
            onValueChange = onDisplayNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = displayNameLabelIdentity,
            placeholder = anonymousNodeLabelIdentity,
            singleLine = true,
        )
    }
}
