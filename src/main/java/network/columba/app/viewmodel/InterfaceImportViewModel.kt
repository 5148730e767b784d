/*
 * Turns pasted interface text into import candidates and adds the chosen ones through the import
 * manager. Each text change cancels the previous parse, reads the stored interfaces once and marks
 * candidates whose settings match a stored one as duplicates. Candidates that are not duplicates
 * are renamed away from names already in use. toggle flips selections, and importSelected hands
 * the selected configs on and records how many were added, all in one State flow.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.columba.app.data.config.InterfaceConfigCodec
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.toInterfaceConfig
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.service.InterfaceImportManager

class InterfaceImportViewModel
    @Inject
    constructor(
        private val interfaceRepository: InterfaceRepository,
        private val interfaceImportManager: InterfaceImportManager,
    ) : ViewModel() {
        /** One interface found in the text. A duplicate has the same settings as a stored interface. */
        data class ImportItem(
            val config: InterfaceConfig,
            val selected: Boolean,
            val duplicate: Boolean,
            val wasRenamed: Boolean,
            val originalName: String,
            val warnings: List<String>,
        )

        data class State(
            val text: String = "",
            val items: List<ImportItem> = emptyList(),
            val errors: List<String> = emptyList(),
            val warnings: List<String> = emptyList(),
            val isLoadingExisting: Boolean = false,
            val isImporting: Boolean = false,
            /** How many interfaces the last import added; null until one finishes. */
            val importedCount: Int? = null,
        ) {
            val selectedCount: Int get() = items.count { it.selected }
            val canImport: Boolean get() = selectedCount > 0 && !isImporting && !isLoadingExisting
        }

        private val _state = MutableStateFlow(State())
        val state: StateFlow<State> = _state.asStateFlow()

        // The running parse, kept so that a newer text can cancel it before its result overwrites
        // the newer state.
        private var parseJob: Job? = null

        /** Reads [text] against the stored interfaces; the selection starts with every non-duplicate. */
        fun onTextChange(text: String) {
            // Replacing the whole state drops the old items, errors and importedCount. Blank text
            // shows no loading, because no parse follows.
            _state.value = State(text = text, isLoadingExisting = text.isNotBlank())
            parseJob?.cancel()
            if (text.isBlank()) return
            parseJob =
                viewModelScope.launch {
                    // Stored entities that don't convert to a config are skipped, so they count
                    // neither as duplicates nor as taken names.
                    val existing = interfaceRepository.allInterfaceEntities.first().mapNotNull { it.toInterfaceConfig() }
                    val result = InterfaceConfigCodec.parse(text)
                    val takenNames = existing.map { it.name }.toMutableSet()
                    val items =
                        result.interfaces.map { parsed ->
                            val duplicate = existing.any { it.renamed("") == parsed.config.renamed("") }
                            // A duplicate keeps its parsed name. Any other candidate is renamed
                            // away from taken names, so with Home stored and a new Home with other
                            // settings, the new one becomes Home 2.
                            val name = if (duplicate) parsed.config.name else uniqueName(parsed.config.name, takenNames)
                            // Every candidate's name joins the taken set, so two entries both
                            // named Home in one text, with none stored, become Home and Home 2.
                            takenNames += name
                            // A candidate starts selected only when it is not a duplicate.
                            // originalName keeps the name as written in the text.
                            ImportItem(parsed.config.renamed(name), !duplicate, duplicate, name != parsed.config.name, parsed.config.name, parsed.warnings)
                        }
                    _state.update { it.copy(items = items, errors = result.errors, warnings = result.warnings, isLoadingExisting = false) }
                }
        }

        /** Flips the selection of the item at [index]. */
        fun toggle(index: Int) {
            _state.update { state ->
                state.copy(items = state.items.mapIndexed { i, item -> if (i == index) item.copy(selected = !item.selected) else item })
            }
        }

        fun importSelected() {
            val configs = _state.value.items.filter { it.selected }.map { it.config }
            if (configs.isEmpty()) return
            _state.update { it.copy(isImporting = true) }
            viewModelScope.launch {
                val count = interfaceImportManager.importInterfaces(configs)
                // importedCount takes the count the manager returns, marking the import as
                // finished.
                _state.update { it.copy(isImporting = false, importedCount = count) }
            }
        }

        // Returns name unchanged when it is free. Otherwise it returns the first of name 2, name 3
        // and so on that is not in taken; for example, Home with Home and Home 2 taken gives Home
        // 3.
        private fun uniqueName(
            name: String,
            taken: Set<String>,
        ): String = generateSequence(2) { it + 1 }.map { "$name $it" }.firstOrNull { it !in taken }?.takeIf { name in taken } ?: name
    }

/** The same config under another name. */
fun InterfaceConfig.renamed(name: String): InterfaceConfig =
    when (this) {
        is InterfaceConfig.TCPClient -> copy(name = name)
        is InterfaceConfig.TCPServer -> copy(name = name)
        is InterfaceConfig.UDP -> copy(name = name)
        is InterfaceConfig.AutoInterface -> copy(name = name)
        is InterfaceConfig.RNode -> copy(name = name)
        is InterfaceConfig.AndroidBLE -> copy(name = name)
    }
