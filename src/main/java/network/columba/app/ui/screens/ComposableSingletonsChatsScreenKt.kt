/*
 * Holds fixed pieces of chat-screen UI (icons, labels, dialog titles, button texts and a list
 * spacer) as composable function values in one singleton object, so callers pass ready-made slot
 * content instead of new lambdas. Most values take only a Composer and change flags. Button texts
 * also take a RowScope receiver and the spacer a LazyItemScope, matching the slot each one fills,
 * and those go through uncheckedAs. Entries share no state beyond the object, which builds all of
 * them on first access. Each body reads resources or the theme when invoked, so it must run inside
 * a composition.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MarkEmailUnread
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import network.columba.app.R

/**
 * Shared composable lambdas used by ChatsScreen, keyed by their composition keys.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ChatsScreenKt` {
    // A composable lambda instance passes a cast to a function type of arity 2 only.
    private fun <T> Any.uncheckedAs(): T = this as T


    /**
     * Each value is built once and reused, so ChatsScreen never allocates these lambdas again on
     * recomposition. The first argument is the composition key; two entries must never share a
     * key. The false flag marks the lambda as untracked, which holds because none of these
     * bodies capture outside values. The unchecked cast exposes the Composer plus an Int of change
     * flags, which is why the object suppresses UNCHECKED_CAST.
     */
    internal val brandMark: (Composer, Int) -> Unit = composableLambdaInstance(
        -736747667,
        false,
        @Composable {
            // A null content description leaves the mark without an accessibility label, and
            // size(40.dp) fixes width and height alike at 40dp.
            Image(
                painter = painterResource(R.drawable.rnode_brand_mark),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        },
    ) as (Composer, Int) -> Unit

    /**
     * This description is a literal string, not a resource, so unlike the stringResource entries
     * it does not change with the device locale.
     */
    internal val qrCodeIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        298422893,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.QrCode2,
                contentDescription = "Код QR",
            )
        },
    ) as (Composer, Int) -> Unit

    internal val newCallIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        -1472051146,
        false,
        @Composable {
            // The arguments are positional: the image vector first, then the content description,
            // looked up from resources each time the lambda composes.
            Icon(
                Icons.Default.Add,
                stringResource(R.string.new_call_title),
            )
        },
    ) as (Composer, Int) -> Unit

    internal val callHistoryMoreIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        -1740068883,
        false,
        @Composable {
            // The description gives screen readers a label for an overflow button that otherwise
            // shows only three dots.
            Icon(
                Icons.Default.MoreVert,
                stringResource(R.string.call_history_more_actions),
            )
        },
    ) as (Composer, Int) -> Unit

    internal val callHistoryClearText: (Composer, Int) -> Unit = composableLambdaInstance(
        -1272618003,
        false,
        @Composable {
            Text(
                stringResource(R.string.call_history_clear),
            )
        },
    ) as (Composer, Int) -> Unit

    /**
     * Same icon and description as newCallIcon but a separate instance under its own key, so the
     * two keys must stay distinct even though the bodies match.
     */
    internal val newCallFabIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        119954939,
        false,
        @Composable {
            Icon(
                Icons.Default.Add,
                stringResource(R.string.new_call_title),
            )
        },
    ) as (Composer, Int) -> Unit

    /**
     * Emits 100dp of blank height as a list item. The LazyItemScope receiver is ignored but
     * required, because item slots expect a lambda with that receiver, and uncheckedAs produces
     * the three-argument type.
     */
    internal val bottomSpacerItem: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        -2046704060,
        false,
        @Composable { _: LazyItemScope ->
            Spacer(modifier = Modifier.height(100.dp))
        },
    ).uncheckedAs()

    /**
     * Title and message are separate entries, so a dialog can place them in different slots.
     */
    internal val clearDialogTitle: (Composer, Int) -> Unit = composableLambdaInstance(
        1113634424,
        false,
        @Composable {
            Text(
                stringResource(R.string.call_history_clear_title)
            )
        }
    ) as (Composer, Int) -> Unit

    internal val clearDialogText: (Composer, Int) -> Unit = composableLambdaInstance(
        -1237360967,
        false,
        @Composable {
            Text(
                stringResource(R.string.call_history_clear_message)
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * The RowScope parameter is unused but must remain, because button content slots are typed as
     * RowScope lambdas. Its label comes from R.string.delete, unlike deleteConfirmButtonText,
     * which uses a literal.
     */
    internal val clearConfirmButtonText: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        501452849,
        false,
        @Composable { _: RowScope ->
            Text(
                stringResource(R.string.delete)
            )
        }
    ).uncheckedAs()

    /**
     * The label comes from R.string.cancel, while deleteCancelButtonText and blockCancelButtonText
     * use a fixed literal.
     */
    internal val clearCancelButtonText: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        94429363,
        false,
        @Composable { _: RowScope ->
            Text(
                stringResource(R.string.cancel)
            )
        }
    ).uncheckedAs()

    internal val markUnreadIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        565996246,
        false,
        @Composable {
            // With no content description the icon adds no spoken label of its own.
            Icon(
                imageVector = Icons.Default.MarkEmailUnread,
                contentDescription = null,
            )
        },
    ) as (Composer, Int) -> Unit

    internal val markUnreadText: (Composer, Int) -> Unit = composableLambdaInstance(
        1257539513,
        false,
        @Composable {
            // A literal label, so it stays the same in every locale.
            Text(
                text = "Марк как нечитаемый",
            )
        },
    ) as (Composer, Int) -> Unit

    internal val viewPeerDetailsIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        429968949,
        false,
        @Composable {
            // Positional-free named arguments with a null description, the same pattern as
            // markUnreadIcon.
            Icon(imageVector = Icons.Default.Info, contentDescription = null)
        },
    ) as (Composer, Int) -> Unit

    internal val viewPeerDetailsText: (Composer, Int) -> Unit = composableLambdaInstance(
        1121512216,
        false,
        @Composable {
            // A fixed literal, so no resource lookup happens and the text ignores the locale.
            Text(
                text = "Посмотреть Peer Details",
            )
        },
    ) as (Composer, Int) -> Unit

    internal val locateOnMapIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        169659442,
        false,
        @Composable {
            // The tint reads MaterialTheme.colorScheme.primary at composition time, so the icon
            // follows the active theme, including a switch between light and dark schemes.
            Icon(
                imageVector = Icons.Default.Map,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        },
    ) as (Composer, Int) -> Unit

    internal val locateOnMapText: (Composer, Int) -> Unit = composableLambdaInstance(
        1881626133,
        false,
        @Composable {
            // The only label in the menu group resolved through stringResource, so it alone
            // follows the locale.
            Text(
                stringResource(R.string.locate_on_map)
            )
        }
    ) as (Composer, Int) -> Unit

    internal val deleteConversationIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        293941652,
        false,
        @Composable {
            // The second positional argument is the null content description, and the tint is the
            // theme's error colour.
            Icon(
                Icons.Default.Delete,
                null,
                tint = MaterialTheme.colorScheme.error,
            )
        }
    ) as (Composer, Int) -> Unit

    internal val deleteConversationText: (Composer, Int) -> Unit = composableLambdaInstance(
        985484919,
        false,
        @Composable {
            // The error colour matches the delete icon, so icon and text read as one destructive
            // action.
            Text(
                text = "Удалить разговор",
                color = MaterialTheme.colorScheme.error,
            )
        }
    ) as (Composer, Int) -> Unit

    internal val blockUserText: (Composer, Int) -> Unit = composableLambdaInstance(
        849457622,
        false,
        @Composable {
            // The same error colouring as deleteConversationText, keeping both destructive menu
            // entries visually alike.
            Text(
                text = "Блокировать пользователя",
                color = MaterialTheme.colorScheme.error,
            )
        }
    ) as (Composer, Int) -> Unit

    internal val blockUserIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        157914355,
        false,
        @Composable {
            // Tinted with the error colour to match blockUserText.
            Icon(
                imageVector = Icons.Default.Block,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
        }
    ) as (Composer, Int) -> Unit

    internal val deleteDialogIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        740272616,
        false,
        @Composable {
            // A compact positional form of deleteConversationIcon: the same icon, a null
            // description and the error tint, kept as its own instance under a different key.
            Icon(Icons.Default.Delete, null, tint = MaterialTheme.colorScheme.error)
        }
    ) as (Composer, Int) -> Unit

    internal val deleteDialogTitle: (Composer, Int) -> Unit = composableLambdaInstance(
        2079036039,
        false,
        @Composable {
            // A fixed literal title, unlike clearDialogTitle, which reads
            // R.string.call_history_clear_title.
            Text("Удалить разговор?")
        }
    ) as (Composer, Int) -> Unit

    /**
     * The RowScope receiver is ignored, and uncheckedAs converts the result to the three-argument
     * slot type.
     */
    internal val deleteConfirmButtonText: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -533212498,
        false,
        @Composable { _: RowScope ->
            Text("Удалить")
        }
    ).uncheckedAs()

    /**
     * Same text as blockCancelButtonText, but each dialog keeps its own instance and key.
     */
    internal val deleteCancelButtonText: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        2144314348,
        false,
        @Composable { _: RowScope ->
            Text("Отмена")
        }
    ).uncheckedAs()

    /**
     * Matches blockUserIcon in image and tint, written with positional arguments.
     */
    internal val blockDialogIcon: (Composer, Int) -> Unit = composableLambdaInstance(
        1877010606,
        false,
        @Composable {
            Icon(Icons.Default.Block, null, tint = MaterialTheme.colorScheme.error)
        }
    ) as (Composer, Int) -> Unit

    /**
     * Confirm label for the block dialog, typed with RowScope like the other button texts.
     */
    internal val blockConfirmButtonText: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        727551784,
        false,
        @Composable { _: RowScope ->
            Text("Блокировать")
        }
    ).uncheckedAs()

    /**
     * The last entry, and its key must also differ from every other key in the object.
     */
    internal val blockCancelButtonText: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        1091018282,
        false,
        @Composable { _: RowScope ->
            Text("Отмена")
        }
    ).uncheckedAs()
}
