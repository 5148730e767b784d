/*
 * Shows a consent switch with its explanation inside the shared page layout. The switch is
 * controlled: it shows the consent passed in and reports each toggle through the callback, so it
 * moves only when the caller's value changes.
 */
package network.columba.app.ui.screens.onboarding.pages

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import network.columba.app.R

/** Asks whether crash reports may be sent; without an answer they are not. */
@Composable
fun CrashReportingPage(
    consent: Boolean,
    onConsentChange: (Boolean) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    OnboardingPageLayout(
        title = stringResource(R.string.crash_reporting_title),
        onBack = onBack,
        onContinue = onContinue,
        backContent = backButtonContentCrashReporting,
        continueContent = continueButtonContentCrashReporting,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The text takes the remaining width, so the switch keeps its own size at the end of
            // the row.
            Text(stringResource(R.string.crash_reporting_privacy_description), Modifier.weight(1f))
            Switch(checked = consent, onCheckedChange = onConsentChange)
        }
    }
}
