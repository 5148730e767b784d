package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.CustomThemeRepository

class ThemeManagementViewModel
    @Inject
    constructor(
        customThemeRepository: CustomThemeRepository,
    ) : ViewModel()
