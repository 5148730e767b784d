/*
 * Stores each emitted image compression preset in the view model's state and logs it; for AUTO it
 * also asks the view model to refresh the detected preset.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.data.model.ImageCompressionPreset

internal class ImageCompressionPresetCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<ImageCompressionPreset> {
    override suspend fun emit(value: ImageCompressionPreset) {
        // Written before the AUTO check, so the new preset is already in state when
        // updateDetectedPreset runs.
        viewModel._state.value = viewModel._state.value.copy(imageCompressionPreset = value)
        Log.d("SettingsViewModel", "Image compression preset loaded: ${value.name}")
        // AUTO needs the detected preset refreshed
        if (value == ImageCompressionPreset.AUTO) {
            viewModel.updateDetectedPreset()
        }
    }
}
