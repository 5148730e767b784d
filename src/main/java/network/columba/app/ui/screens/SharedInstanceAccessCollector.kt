/*
 * Turns each SharedInstanceAccessEvent into user feedback. A Copy event puts its configuration
 * text on the system clipboard and shows a short snackbar, while Unavailable only shows a short
 * snackbar. emit suspends until the snackbar is dismissed, so the flow's events are handled one at
 * a time.
 */
package network.columba.app.ui.screens

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.PersistableBundle
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.viewmodel.SharedInstanceAccessEvent

internal class SharedInstanceAccessCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<SharedInstanceAccessEvent> {
    override suspend fun emit(event: SharedInstanceAccessEvent) {
        when (event) {
            is SharedInstanceAccessEvent.Copy -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData
                        .newPlainText(
                            "Shared instance access configuration",
                            event.configuration,
                        ).apply {
                    // These extras mark the clip as sensitive, which recent Android versions use
                    // to hide the copied text in clipboard previews. The flag has to be on the
                    // description before setPrimaryClip is called.
                    description.extras =
                        PersistableBundle().apply {
                            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                        }
                }
                clipboard.setPrimaryClip(clip)
                snackbarHostState.showSnackbar(
                    "Конфигурация доступа скопирована в буфер обмена",
                    duration = SnackbarDuration.Short,
                )
            }
            SharedInstanceAccessEvent.Unavailable ->
                snackbarHostState.showSnackbar(
                    "Конфигурация доступа к хосту недоступна",
                    duration = SnackbarDuration.Short,
                )
        }
    }
}
