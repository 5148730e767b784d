package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.FilledIconToggleButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import network.columba.app.R
import network.columba.app.rns.api.model.CallState
import network.columba.app.viewmodel.CallViewModel

/**
 * The voice call with [identityHash]: its status (calling, then the running time once connected),
 * mute, speaker and end. It places the call unless one with that identity already goes on, or
 * answers the ringing call when [answer] is set; once the call ends it goes back.
 */
@Composable
fun VoiceCallScreen(
    identityHash: String,
    answer: Boolean,
    onCallEnded: () -> Unit,
    viewModel: CallViewModel = hiltViewModel(),
) {
    val state by viewModel.callState.collectAsStateWithLifecycle()
    val peerName by viewModel.peerName.collectAsStateWithLifecycle()
    val muted by viewModel.isMuted.collectAsStateWithLifecycle()
    val speakerOn by viewModel.isSpeakerOn.collectAsStateWithLifecycle()
    val seconds by viewModel.durationSeconds.collectAsStateWithLifecycle()
    val error by viewModel.callError.collectAsStateWithLifecycle()
    val inCall = state is CallState.Connecting || state is CallState.Ringing || state is CallState.Active
    var callSeen by remember { mutableStateOf(false) }

    LaunchedEffect(identityHash) {
        viewModel.loadPeer(identityHash)
        if (answer) viewModel.answerCall() else viewModel.initiateCall(identityHash)
    }
    LaunchedEffect(state) {
        if (state is CallState.Ended && callSeen) {
            delay(1_500)
            onCallEnded()
        }
        if (state !is CallState.Ended && state !is CallState.Idle) callSeen = true
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(peerName ?: stringResource(R.string.call_peer_fallback), style = MaterialTheme.typography.headlineMedium)
        Text(identityHash, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(16.dp))
        Text(
            when (state) {
                is CallState.Connecting -> stringResource(R.string.call_status_calling)
                is CallState.Ringing -> stringResource(R.string.call_status_ringing)
                is CallState.Active -> stringResource(R.string.call_duration_minutes_seconds, seconds / 60, seconds % 60)
                is CallState.Ended -> stringResource(R.string.call_status_ended)
                is CallState.Idle -> if (error == null) stringResource(R.string.call_status_connecting) else ""
            },
            style = MaterialTheme.typography.titleMedium,
        )
        // A call that could not be placed: why, and the end button only leaves.
        error?.takeIf { !inCall }?.let {
            Text(stringResource(R.string.call_details_call_again_failed_title) + ": " + it, color = MaterialTheme.colorScheme.error)
        }
        Spacer(Modifier.height(48.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            FilledIconToggleButton(checked = muted, onCheckedChange = { viewModel.toggleMute() }, enabled = state is CallState.Active) {
                Icon(if (muted) Icons.Default.MicOff else Icons.Default.Mic, stringResource(R.string.call_mute))
            }
            FloatingActionButton(
                onClick = { if (inCall) viewModel.endCall() else onCallEnded() },
                containerColor = MaterialTheme.colorScheme.error,
                modifier = Modifier.size(72.dp),
                content = ComposableSingletons_VoiceCallScreenKt.endCallIcon,
            )
            FilledIconToggleButton(checked = speakerOn, onCheckedChange = { viewModel.toggleSpeaker() }, enabled = state is CallState.Active) {
                Icon(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.call_speaker))
            }
        }
    }
}
