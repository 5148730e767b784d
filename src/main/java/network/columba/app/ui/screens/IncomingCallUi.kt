/*
 * Draws the incoming call in two settings that share one private layout: inside the app, where a
 * CallViewModel supplies the caller's name and the call state, and in the call activity, where
 * name and callbacks are passed in. Each entry point picks its own answer and decline icons from
 * IncomingCallIcons. The in-app screen leaves through onDone once the call stops ringing, while
 * answering only calls onAnswered.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import network.columba.app.R
import network.columba.app.rns.api.model.CallState
import network.columba.app.viewmodel.CallViewModel

/**
 * The incoming call from [identityHash] inside the app: the caller, decline and answer. Answering
 * goes on to the call ([onAnswered]); a decline, or the caller giving up, leaves ([onDone]).
 */
@Composable
fun IncomingCallScreen(
    identityHash: String,
    onAnswered: () -> Unit,
    onDone: () -> Unit,
    viewModel: CallViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops reading both flows while the screen is below the started
    // state.
    val state by viewModel.callState.collectAsStateWithLifecycle()
    val peerName by viewModel.peerName.collectAsStateWithLifecycle()
    // Records whether the call was seen ringing, so a later non-ringing state counts as the call
    // ending.
    var ringingSeen by remember { mutableStateOf(false) }
    // Loads the peer once per identityHash; until a name arrives, peerName is null and the
    // fallback string shows.
    LaunchedEffect(identityHash) { viewModel.loadPeer(identityHash) }
    // Runs on each new state. Ringing marks it seen; after that any other state leaves through
    // onDone, and Idle or Ended leave even if ringing was never seen. Any other state before
    // ringing is ignored.
    LaunchedEffect(state) {
        if (state is CallState.Ringing) ringingSeen = true else if (ringingSeen || state is CallState.Idle || state is CallState.Ended) onDone()
    }
    // Decline goes to the view model; answer only calls onAnswered and nothing in the view model
    // here.
    IncomingCallLayout(
        callerName = peerName ?: stringResource(R.string.call_peer_fallback),
        identityHash = identityHash,
        onDecline = viewModel::declineCall,
        onAnswer = onAnswered,
        declineIcon = IncomingCallIcons.screenDecline,
        answerIcon = IncomingCallIcons.screenAnswer,
    )
}

/** The incoming call as the call activity shows it over other apps. */
@Composable
fun IncomingCallActivityScreen(
    callerName: String,
    identityHash: String,
    onAnswer: () -> Unit,
    onDecline: () -> Unit,
) {
    // No view model and no state watching here: both buttons, and when to leave, are handled
    // through the passed callbacks.
    IncomingCallLayout(
        callerName = callerName,
        identityHash = identityHash,
        onDecline = onDecline,
        onAnswer = onAnswer,
        declineIcon = IncomingCallIcons.activityDecline,
        answerIcon = IncomingCallIcons.activityAnswer,
    )
}

/**
 * The call label, caller name and hash stacked in the center, then decline and answer buttons side
 * by side, each 72dp, with decline in the theme's error color.
 */
@Composable
private fun IncomingCallLayout(
    callerName: String,
    identityHash: String,
    onDecline: () -> Unit,
    onAnswer: () -> Unit,
    declineIcon: @Composable () -> Unit,
    answerIcon: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(stringResource(R.string.incoming_voice_call), style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(16.dp))
        Text(callerName, style = MaterialTheme.typography.headlineMedium)
        Text(identityHash, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(64.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(64.dp)) {
            FloatingActionButton(
                onClick = onDecline,
                containerColor = MaterialTheme.colorScheme.error,
                modifier = Modifier.size(72.dp),
                content = declineIcon,
            )
            FloatingActionButton(
                onClick = onAnswer,
                containerColor = Color(0xFF4CAF50),
                modifier = Modifier.size(72.dp),
                content = answerIcon,
            )
        }
    }
}

/** The answer and decline icons of the two incoming-call singletons, typed as the button slots take them. */
@Suppress("UNCHECKED_CAST")
private object IncomingCallIcons {
    private fun slot(lambda: Function2<Composer, Int, Unit>): @Composable () -> Unit = lambda as @Composable () -> Unit

    /**
     * These four are set once, when IncomingCallIcons is first accessed, and reused by every later
     * composition.
     */
    val screenDecline = slot(`ComposableSingletons$IncomingCallScreenKt`.declineIcon)
    val screenAnswer = slot(`ComposableSingletons$IncomingCallScreenKt`.answerIcon)
    val activityDecline = slot(`ComposableSingletons$IncomingCallActivityScreenKt`.declineIcon)
    val activityAnswer = slot(`ComposableSingletons$IncomingCallActivityScreenKt`.answerIcon)
}
