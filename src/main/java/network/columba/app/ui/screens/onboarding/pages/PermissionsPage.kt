/*
 * Explains why notifications are needed and offers a button that asks the system for the
 * notification permission. Continue does not wait for the answer or check it.
 */
package network.columba.app.ui.screens.onboarding.pages

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import network.columba.app.R

/** Asks for the notification permission, which messages and calls need to reach the user. */
@Composable
fun PermissionsPage(
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    // The launcher has to be created during composition. Its result callback is empty, so a grant
    // or a denial changes nothing on this page.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    OnboardingPageLayout(
        title = stringResource(R.string.onboarding_permissions_title),
        onBack = onBack,
        onContinue = onContinue,
        backContent = backButtonContentPermissions,
        continueContent = continueButtonContentPermissions,
    ) {
        Text(stringResource(R.string.onboarding_permissions_text))
        // The request starts only when this button is pressed, never on entering the page.
        FilledTonalButton(
            onClick = { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) },
            content = grantButtonContentPermissions,
        )
    }
}
