package network.columba.app.ui.screens.flasher.components

import network.columba.app.viewmodel.FlasherStep

/**
 * Pairs a flasher step with its display label and step number.
 */
private data class StepInfo(
    val step: FlasherStep,
    val label: String,
    val number: Int,
)
