/*
 * Renders the frequency step of the RNode wizard as one selectable radio list. The list shows an
 * optional saved channel outside the region's grid, then regional presets, community slots and
 * numbered channel slots, all read from the view model. A row counts as chosen in one of two ways.
 * The frequency rows compare against state.customFrequency, while the slot rows need
 * customFrequency to be null and compare state.selectedSlot. Each click hands the choice back to
 * the view model, and the new state flows in through collectAsState.
 */
package network.columba.app.ui.screens.rnode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import network.columba.app.data.model.FrequencySlotCalculator
import network.columba.app.viewmodel.RNodeWizardViewModel

@Composable
@Suppress("ktlint:standard:function-naming")
fun FrequencySlotStep(viewModel: RNodeWizardViewModel) {
    val state by viewModel.state.collectAsState()
    val numSlots = viewModel.numSlots
    val savedHiddenFrequency = viewModel.savedChannelOutsideGrid
    val presets = viewModel.regionalPresets
    val communitySlots = viewModel.communitySlots
    val listState =
        rememberLazyListState(
            initialFirstVisibleItemIndex =
                if (numSlots == 0 || state.customFrequency != null) {
                    0
                } else {
                    // rememberLazyListState uses this only on first composition; e.g. selectedSlot
                    // 3 with a saved frequency gives index 4, while no slots or a chosen custom
                    // frequency start at the top.
                    state.selectedSlot + if (savedHiddenFrequency != null) 1 else 0
                },
        )
    LazyColumn(
        modifier = Modifier.fillMaxSize().selectableGroup(),
        state = listState,
        contentPadding = PaddingValues(16.dp),
    ) {
        if (numSlots == 0) {
            // A zero-size row so the list has an item even when the region defines no channel
            // slots.
            item { Box(Modifier.size(0.dp)) }
        }

        // Show saved channel at top if it is outside the current region slot grid
        if (savedHiddenFrequency != null) {
            item(key = "saved") {
                val savedLabel = "Текущая частота · " +
                    FrequencySlotCalculator.formatFrequency(savedHiddenFrequency)
                // Selection is plain equality with the custom frequency, so a preset with the same
                // frequency shows as selected at the same time.
                val savedSelected = state.customFrequency == savedHiddenFrequency
                val onSavedSelect = remember(viewModel) { viewModel::selectSavedChannel }
                WizardRadioOption(
                    label = savedLabel,
                    selected = savedSelected,
                    onClick = onSavedSelect,
                )
            }
        }

        // The region's presets and community slots come before its channel slots.
        items(presets, key = { it.id }) { preset ->
            val label = "${preset.countryName} · " + FrequencySlotCalculator.formatFrequency(preset.frequency)
            WizardRadioOption(label = label, selected = state.customFrequency == preset.frequency) { viewModel.selectRegionalPreset(preset) }
        }
        // The "community_" prefix keeps these keys apart from the "saved" key and the bare integer
        // keys of the channel rows.
        items(communitySlots, key = { "community_${it.slot}" }) { slot ->
            val label = "${slot.name} · Канал ${slot.slot}"
            // Uses the same test as the channel rows below, so a community slot and the channel
            // row with the same number highlight together.
            WizardRadioOption(label = label, selected = state.customFrequency == null && state.selectedSlot == slot.slot) { viewModel.selectSlot(slot.slot) }
        }

        items(
            count = numSlots,
            key = { it },
        ) { index ->
            val freq = viewModel.getFrequencyForSlot(index)
            val label =
                "Канал $index · " +
                    FrequencySlotCalculator.formatFrequency(freq)
            val selected = state.customFrequency == null && state.selectedSlot == index
            val onSelect = remember(viewModel, index) { { viewModel.selectSlot(index) } }
            WizardRadioOption(
                label = label,
                selected = selected,
                onClick = onSelect,
            )
        }
    }
}
