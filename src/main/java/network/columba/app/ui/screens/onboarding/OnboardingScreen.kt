/*
 * Runs first-start onboarding as one composable that shows one page at a time, chosen by a saved
 * page index. Each page gets back and next callbacks that step the index by one. The typed display
 * name lives here until the identity page's continue hands it to the view model. Identity,
 * interfaces and crash-reporting consent are read from the view model's state flows.
 */
package network.columba.app.ui.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import network.columba.app.ui.screens.onboarding.pages.CompletePage
import network.columba.app.ui.screens.onboarding.pages.ConnectivityPage
import network.columba.app.ui.screens.onboarding.pages.CrashReportingPage
import network.columba.app.ui.screens.onboarding.pages.IdentityPage
import network.columba.app.ui.screens.onboarding.pages.PermissionsPage
import network.columba.app.ui.screens.onboarding.pages.WelcomePage
import network.columba.app.viewmodel.OnboardingViewModel

/**
 * The first start, on the welcome route: welcome, identity name, permissions, connectivity,
 * crash-reporting consent and the complete page with the identity's QR code. [onComplete] runs
 * once onboarding is recorded as done; [onRestore] opens the import of a backup.
 */
@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    onRestore: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    // Indexes 0 to 4 select a page, and any higher value selects the complete page. Because the
    // index and the name are saveable, recreation returns the user to the same page with the same
    // text.
    var page by rememberSaveable { mutableIntStateOf(0) }
    var displayName by rememberSaveable { mutableStateOf("") }
    val identity by viewModel.activeIdentity.collectAsState()
    val interfaces by viewModel.interfaces.collectAsState()
    val consent by viewModel.crashReportingConsent.collectAsState()
    // The handlers change the index by exactly one. The index never goes below 0: the welcome page
    // has no back button, and the back handler is off on page 0.
    val back: () -> Unit = { page-- }
    val next: () -> Unit = { page++ }
    // On page 0, system back is not intercepted and passes to the enclosing handlers. On every
    // later page, including the complete page, it steps back one page.
    BackHandler(enabled = page > 0, onBack = back)

    // A blank or whitespace-only name such as "  " is shown as the view model's anonymous name on
    // the complete page. The contact link stays null, which hides the QR code, until an active
    // identity has been emitted.
    when (page) {
        0 -> WelcomePage(onStart = next, onRestore = onRestore)
        // The name goes to the view model untrimmed, and the save is requested before the index
        // moves to the next page.
        1 ->
            IdentityPage(displayName, { displayName = it }, onBack = back, onContinue = {
                viewModel.saveDisplayName(displayName)
                page++
            })
        2 -> PermissionsPage(onBack = back, onContinue = next)
        3 -> ConnectivityPage(interfaces, onBack = back, onContinue = next)
        // Each toggle of the switch already goes to the view model. Continue sends the current
        // value once more, so a user who never touches the switch still passes the shown value on.
        4 ->
            CrashReportingPage(consent, viewModel::setCrashReportingConsent, onBack = back, onContinue = {
                viewModel.setCrashReportingConsent(consent)
                page++
            })
        else ->
            CompletePage(
                displayName = displayName.trim().ifEmpty { OnboardingViewModel.ANONYMOUS_NAME },
                contactLink = identity?.let { "lxma://${it.destinationHash}" },
                onFinish = { viewModel.completeOnboarding(onComplete) },
            )
    }
}
