/*
 * Declares an injectable view model built from the custom theme repository, the settings
 * repository and saved state; without val, none of them is kept as a field.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.CustomThemeRepository
import network.columba.app.repository.SettingsRepository

class ThemeEditorViewModel
    @Inject
    constructor(
        customThemeRepository: CustomThemeRepository,
        settingsRepository: SettingsRepository,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel()
