/*
 * Draws the flasher's progress row. Each step pairs a FlasherStep with a localized label and a
 * display number, and is drawn as a numbered circle above its label. A step is "reached" when its
 * enum ordinal is less than or equal to the current step's ordinal. That flag picks the primary
 * color pair instead of the surface-variant pair for both the circle and its digit.
 */
package network.columba.app.ui.screens.flasher.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R
import network.columba.app.viewmodel.FlasherStep

/**
 * One display entry: the enum value compared against the current step, the label text, and the
 * 1-based number printed in the circle. The number is set by hand and is not taken from the
 * ordinal.
 */
private data class StepInfo(
    val step: FlasherStep,
    val label: String,
    val number: Int,
)

/** The flasher's steps as numbered circles; the current and earlier steps are filled. */
@Composable
fun FlasherStepIndicator(currentStep: FlasherStep) {
    /**
     * The list is built during composition because stringResource can only be called there. The
     * reached test compares ordinals, so it depends on FlasherStep declaring these steps in this
     * order. With that order, currentStep FLASHING fills circles 1, 2 and 3.
     */
    val steps =
        listOf(
            StepInfo(FlasherStep.DEVICE_SELECTION, stringResource(R.string.flasher_step_device), 1),
            StepInfo(FlasherStep.FIRMWARE_SELECTION, stringResource(R.string.flasher_step_firmware), 2),
            StepInfo(FlasherStep.FLASHING, stringResource(R.string.flasher_step_flash), 3),
            StepInfo(FlasherStep.TNC_CONFIGURATION, stringResource(R.string.flasher_step_radio), 4),
            StepInfo(FlasherStep.COMPLETE, stringResource(R.string.flasher_step_done), 5),
        )
    /**
     * SpaceEvenly gives the five columns equal gaps across the full width.
     */
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        steps.forEach { info ->
            val reached = info.step.ordinal <= currentStep.ordinal
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier =
                        Modifier
                            .size(28.dp)
                            .background(if (reached) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The digit uses the on-color that matches the circle fill, so it stays
                    // readable whether the step is reached or not.
                    Text(
                        text = info.number.toString(),
                        color = if (reached) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // The label keeps the default text color whether or not the step is reached.
                Text(text = info.label, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
