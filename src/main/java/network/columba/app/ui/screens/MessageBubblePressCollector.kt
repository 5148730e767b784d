/*
 * Collects interaction events and drives two states. isPressed follows the press directly, while
 * shouldScale turns on only once a press has lasted 100 ms. A release or cancel clears both.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Press-feedback collector for [MessageBubble] — tracks press state and scale animation. */
internal class MessageBubblePressCollector(
    private val isPressed: MutableState<Boolean>,
    private val shouldScale: MutableState<Boolean>,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Interactions other than press, release and cancel match no branch and have no effect.
        when (value) {
            is PressInteraction.Press -> {
                isPressed.value = true
                // After this wait, shouldScale is set only if isPressed is still true.
                delay(100)
                if (isPressed.value) {
                    shouldScale.value = true
                }
            }
            is PressInteraction.Release,
            is PressInteraction.Cancel,
            -> {
                isPressed.value = false
                shouldScale.value = false
            }
        }
    }
}
