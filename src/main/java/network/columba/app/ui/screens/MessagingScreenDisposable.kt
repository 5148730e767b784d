/*
 * Releases messaging screen resources when a Compose DisposableEffect leaves composition: dispose
 * detaches the lifecycle observer, closes the voice player and asks the view model to cancel any
 * active voice recording.
 */
package network.columba.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import network.columba.app.audio.VoiceMessagePlayer
import network.columba.app.viewmodel.MessagingViewModel

internal class MessagingScreenDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val voicePlayer: VoiceMessagePlayer,
    private val viewModel: MessagingViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        // Removing the observer first means lifecycle events no longer reach it while the player
        // and recording shut down.
        lifecycleOwner.lifecycle.removeObserver(observer)
        voicePlayer.close()
        viewModel.requestCancelActiveVoiceRecording()
    }
}
