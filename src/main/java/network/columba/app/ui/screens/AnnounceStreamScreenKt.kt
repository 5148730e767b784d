/*
 * Prebuilt composable lambdas for the announce stream screen: icons, Russian labels and spacers
 * passed as slot content. Call sites do not need to build new lambdas. Each value is a single
 * instance held by the object, so the same lambda is reused on every recomposition. Icons and text
 * read MaterialTheme when they are composed, so their tints follow the active colour scheme.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas (icons, labels, spacers and dialog texts) used by the announce stream screen.
 */
object AnnounceStreamScreenKt {
    /**
     * This is the only icon here with a content description, so screen readers can announce it.
     * The other icons pass null and rely on the label placed next to them.
     */
    internal val MoreOptionsIcon = @Composable { Icon(Icons.Default.MoreVert, "Больше вариантов", tint = MaterialTheme.colorScheme.onPrimaryContainer) }
    internal val DeleteSweepIcon = @Composable { Icon(Icons.Default.DeleteSweep, contentDescription = null, tint = MaterialTheme.colorScheme.error) }
    internal val AllClearText = @Composable { Text("Ясно все объявления", color = MaterialTheme.colorScheme.error) }
    /**
     * The LazyItemScope receiver lets this lambda be passed straight to a lazy list item call. It
     * adds 100 dp of blank space inside that item.
     */
    internal val BottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(100.dp)) }
    internal val StartChatText = @Composable { Text("Старт-чат") }
    internal val ChatIcon = @Composable { Icon(Icons.Default.Chat, contentDescription = null) }
    internal val ViewDetailsText = @Composable { Text("Посмотреть детали") }
    internal val InfoIcon = @Composable { Icon(Icons.Default.Info, contentDescription = null) }
    internal val DeleteMenuIcon = @Composable { Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error) }
    internal val DeleteText = @Composable { Text("Удалить", color = MaterialTheme.colorScheme.error) }
    internal val BottomSpacerAlt: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(100.dp)) }
    internal val DeleteIcon = @Composable { Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error) }
    internal val DeleteConfirmText = @Composable { Text("Удалить объявление?") }
    /**
     * The RowScope receiver matches the content slot of Material 3 buttons. This and the other
     * RowScope texts can go directly into a dialog's confirm or dismiss button.
     */
    internal val DeleteButtonText: @Composable RowScope.() -> Unit = { Text("Удалить") }
    internal val CancelButtonText: @Composable RowScope.() -> Unit = { Text("Отмена") }
    internal val ClearAllIcon = @Composable { Icon(Icons.Default.DeleteSweep, contentDescription = null, tint = MaterialTheme.colorScheme.error) }
    internal val ClearAllConfirmText = @Composable { Text("Очистить все объявления?") }
    /**
     * This only renders the explanation. Nothing in this lambda clears nodes or checks contacts.
     */
    internal val ClearAllDescriptionText = @Composable { Text("Это удалит все обнаруженные узлы из списка, кроме тех, что сохранены в Моих Контактах. Узлы появятся снова, когда они объявят снова.") }
    internal val AllClearButtonText: @Composable RowScope.() -> Unit = { Text("Все чисто") }
    internal val CancelDialogText: @Composable RowScope.() -> Unit = { Text("Отмена") }
}
