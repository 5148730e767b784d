/*
 * Drives the migration screen through one state flow. exportData and importData each set a running
 * state at once, then launch a coroutine in viewModelScope that replaces it with the outcome. An
 * empty password turns into null before it reaches the exporter or importer. After a successful
 * import, interface changes are applied and the stack is restarted before Imported is shown.
 */
package network.columba.app.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.columba.app.migration.ImportResult
import network.columba.app.migration.MigrationExporter
import network.columba.app.migration.MigrationImporter
import network.columba.app.migration.importData
import network.columba.app.service.InterfaceConfigManager

/** What the migration screen shows: idle, a running export or import, or the last outcome. */
sealed interface MigrationState {
    /**
     * The starting state, before any export or import.
     */
    data object Idle : MigrationState

    data object Exporting : MigrationState

    data object Exported : MigrationState

    /**
     * Holds the importer's onProgress value, starting at 0f.
     */
    data class Importing(
        val progress: Float,
    ) : MigrationState

    data class Imported(
        val result: ImportResult.Success,
    ) : MigrationState

    /**
     * Holds the failure's message, or its toString when it has no message.
     */
    data class Failed(
        val message: String,
    ) : MigrationState
}

class MigrationViewModel
    @Inject
    constructor(
        private val migrationExporter: MigrationExporter,
        private val migrationImporter: MigrationImporter,
        private val interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel() {
        // Written only here, and exposed read-only as state.
        private val _state = MutableStateFlow<MigrationState>(MigrationState.Idle)
        val state: StateFlow<MigrationState> = _state.asStateFlow()

        /** Exports to [uri], encrypted with [password] unless it is empty. */
        fun exportData(
            uri: Uri,
            password: String,
        ) {
            // Set before the launch, so the screen shows Exporting even before the coroutine runs.
            _state.value = MigrationState.Exporting
            viewModelScope.launch {
                // fold maps a success to Exported and a failure to Failed. An empty password
                // becomes null, so no key array is passed: "" gives null, "ab" gives ['a','b'].
                _state.value =
                    migrationExporter
                        .exportData(uri, password.ifEmpty { null }?.toCharArray())
                        .fold({ MigrationState.Exported }, { MigrationState.Failed(it.message ?: it.toString()) })
            }
        }

        /**
         * Imports the file at [uri], opened with [password] when it is encrypted; the stack then
         * runs the imported interfaces and restarts on the imported active identity.
         */
        fun importData(
            uri: Uri,
            password: String,
        ) {
            _state.value = MigrationState.Importing(0f)
            viewModelScope.launch {
                // The password goes in twice, as a String and as a CharArray, and both are null
                // when it is empty.
                val result =
                    migrationImporter.importData(
                        uri = uri,
                        password = password.ifEmpty { null },
                        importPassword = password.ifEmpty { null }?.toCharArray(),
                        onProgress = { _state.value = MigrationState.Importing(it) },
                    )
                _state.value =
                    when (result) {
                        is ImportResult.Success -> {
                            // The interfaces are applied first and the stack is restarted second,
                            // both before Imported is set.
                            interfaceConfigManager.applyInterfaceChanges()
                            interfaceConfigManager.restartStack()
                            MigrationState.Imported(result)
                        }
                        is ImportResult.Error -> MigrationState.Failed(result.message)
                    }
            }
        }
    }
