/*
 * Shows a ringing call and turns the user's choice into telephony actions. onCreate reads the
 * caller's identity hash from the intent. A decline intent declines at once and finishes without
 * drawing anything. Otherwise a coroutine waits for the call state to leave Ringing and then
 * closes the screen. The content offers two choices: answer hands the call to MainActivity with
 * the answer action, and decline ends it.
 */
package network.columba.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.columba.app.rns.api.model.CallState
import network.columba.app.ui.screens.IncomingCallActivityScreen

/**
 * The incoming call over other apps and the lock screen, opened from the call notification:
 * answering continues in the app, declining ends the call; it closes once the call stops ringing.
 */
class IncomingCallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val telephony = (application as ColumbaApplication).rnsTelephony
        // A missing hash becomes the empty string, and that string is also shown as the caller
        // name when there is no peer name.
        val identityHash = intent.getStringExtra(MainActivity.EXTRA_IDENTITY_HASH).orEmpty()
        // Declining runs in the activity's lifecycle scope, and the activity finishes only after
        // declineCall returns.
        val decline = {
            lifecycleScope.launch {
                telephony.declineCall()
                finish()
            }
        }
        // A decline action needs no UI; the return skips both the ringing watcher and the content.
        if (intent.action == ACTION_DECLINE) {
            decline()
            return
        }
        lifecycleScope.launch {
            // first suspends until telephony reports a state other than Ringing. If the activity
            // is destroyed first, the lifecycle scope cancels the wait.
            telephony.callState.first { it !is CallState.Ringing }
            finish()
        }
        setContent {
            MaterialTheme {
                Surface {
                    IncomingCallActivityScreen(
                        callerName = intent.getStringExtra(MainActivity.EXTRA_PEER_NAME) ?: identityHash,
                        identityHash = identityHash,
                        onAnswer = {
                            startActivity(
                                Intent(this, MainActivity::class.java)
                                    .setAction(MainActivity.ACTION_ANSWER_CALL)
                                    .putExtra(MainActivity.EXTRA_IDENTITY_HASH, identityHash)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                            )
                            finish()
                        },
                        onDecline = { decline() },
                    )
                }
            }
        }
    }

    companion object {
        const val ACTION_DECLINE = "network.columba.app.action.DECLINE_CALL"
    }
}
