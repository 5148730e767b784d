/*
 * Offers the stored custom themes as a state flow and passes create, rename and delete to the
 * theme repository, each in its own coroutine.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.db.entity.CustomThemeEntity
import network.columba.app.data.repository.CustomThemeRepository
import network.columba.app.ui.theme.AppTheme

/** The custom themes: listed, created from a standard theme, renamed and deleted. */
class ThemeManagementViewModel
    @Inject
    constructor(
        private val customThemeRepository: CustomThemeRepository,
    ) : ViewModel() {
        // Starts as an empty list and keeps collecting for 5,000 ms after the last subscriber
        // leaves, so a shorter gap does not restart the upstream.
        val customThemes: StateFlow<List<CustomThemeEntity>> =
            customThemeRepository.getAllThemes().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

        /** A blank [name] is refused. */
        fun createTheme(
            name: String,
            base: AppTheme,
        ) {
            if (name.isBlank()) return
            // The name is trimmed, so " Dark " is stored as "Dark"; names of only whitespace are
            // stopped above.
            viewModelScope.launch { customThemeRepository.createFromBase(name.trim(), base) }
        }

        fun renameTheme(
            id: Long,
            name: String,
        ) {
            // Uses the same blank check and trimming as createTheme.
            if (name.isBlank()) return
            viewModelScope.launch { customThemeRepository.renameTheme(id, name.trim()) }
        }

        fun deleteTheme(id: Long) {
            viewModelScope.launch { customThemeRepository.deleteTheme(id) }
        }
    }
