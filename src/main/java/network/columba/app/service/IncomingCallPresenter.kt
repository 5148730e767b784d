/*
 * Turns the telephony call-state stream into what the user sees. Once startPresenting has been
 * called, a coroutine on the main thread collects every state. Each Ringing state goes with its
 * identity hash to present, and any other state cancels the incoming-call notification. present
 * picks the in-app screen or a notification from the activity's visibility at that moment.
 */
package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.columba.app.MainActivityVisibility
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.notifications.CallNotificationHelper
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.model.CallState
import network.columba.app.viewmodel.callPeerName

/**
 * Shows each call that rings: the incoming-call screen when the app is on screen, else the call
 * notification, which goes away when the call stops ringing.
 */
@Singleton
class IncomingCallPresenter
    @Inject
    constructor(
        private val rnsTelephony: RnsTelephony,
        private val announceRepository: AnnounceRepository,
        private val contactRepository: ContactRepository,
        private val callNotificationHelper: CallNotificationHelper,
        private val mainActivityVisibility: MainActivityVisibility,
    ) {
        // SupervisorJob keeps one failed child from cancelling the scope, and Main runs the screen
        // and notification calls on the UI thread.
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        fun startPresenting() {
            scope.launch {
                rnsTelephony.callState.collect { state ->
                    if (state is CallState.Ringing) {
                        present(state.identityHash)
                    } else {
                        callNotificationHelper.cancelIncomingCallNotification()
                    }
                }
            }
        }

        private suspend fun present(identityHash: String) {
            if (mainActivityVisibility.isVisible) {
                callNotificationHelper.openIncomingCallScreen(identityHash)
            } else {
                // Without a known name, the notification shows the raw identity hash itself.
                val name = callPeerName(identityHash, announceRepository, contactRepository) ?: identityHash
                callNotificationHelper.showIncomingCallNotification(identityHash, name)
            }
        }
    }
