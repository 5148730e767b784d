/*
 * Draws a conversation row as a card, along with the long-press menu for that row. The card shows
 * the peer name and a short time, then either the saved draft or the last message, followed by an
 * unread badge and a star button. The draft is marked with an edit icon in the error colour. The
 * time is formatted against lastSeenClock rather than the system clock, so it changes only when
 * the caller passes a new value. The menu just forwards clicks to the given callbacks and never
 * closes itself from an item.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date
import network.columba.app.R
import network.columba.app.data.repository.Conversation

/**
 * One conversation: peer name, time and the last message, or the draft when one is saved; the
 * star saves or removes the contact.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationCard(
    conversation: Conversation,
    isContactSaved: Boolean,
    draft: String?,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    onSaveClick: () -> Unit,
    lastSeenClock: Long,
) {
    // A tap goes to onClick and a long press to onLongPress. The star button inside handles its
    // own clicks.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .combinedClickable(onClick = onClick, onLongClick = onLongPress),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Weight 1 lets the text column take all the space left after the badge and the star.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weighted so a long name is cut with an ellipsis while the time keeps its
                    // full width.
                    Text(
                        conversation.peerName,
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        formatConversationTime(conversation.lastMessageTimestamp, lastSeenClock),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // Any non-null draft, including an empty one, replaces the last message line.
                if (draft != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Edit, null, tint = MaterialTheme.colorScheme.error, modifier = Modifier.size(16.dp))
                        Text(draft, color = MaterialTheme.colorScheme.error, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                } else {
                    Text(conversation.lastMessage, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            // A count of zero or below shows no badge.
            if (conversation.unreadCount > 0) {
                Badge { Text(conversation.unreadCount.toString()) }
            }
            // Only the star's icon and description follow isContactSaved. Both states call the
            // same onSaveClick.
            IconButton(onClick = onSaveClick) {
                Icon(
                    if (isContactSaved) Icons.Default.Star else Icons.Default.StarBorder,
                    contentDescription =
                        stringResource(if (isContactSaved) R.string.chats_remove_contact else R.string.chats_save_contact),
                )
            }
        }
    }
}

/** The time of day for today's messages, else the date. */
private fun formatConversationTime(
    timestamp: Long,
    now: Long,
): String =
    if (now - timestamp < 24 * 60 * 60 * 1000L) {
        // The test is a rolling window of 86,400,000 ms, not the calendar day. If now minus the
        // timestamp is 3 hours, the short time is shown; if it is 30 hours, the short date is
        // shown. A timestamp later than now gives a negative difference, so it also shows the
        // time. Both formats use the default locale.
        DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))
    } else {
        // Short date only, with no time of day.
        DateFormat.getDateInstance(DateFormat.SHORT).format(Date(timestamp))
    }

/** The long-press menu of a conversation row. */
@Composable
fun ConversationContextMenu(
    showContextMenu: Boolean,
    onDismiss: () -> Unit,
    isSaved: Boolean,
    onSaveToContacts: () -> Unit,
    onRemoveFromContacts: () -> Unit,
    onShareContact: () -> Unit,
    onDeleteConversation: () -> Unit,
    onViewPeerDetails: () -> Unit,
    hasLocation: Boolean,
    onLocateOnMap: () -> Unit,
    onBlockPeer: () -> Unit,
) {
    // No item calls onDismiss, so the menu stays open unless a callback changes showContextMenu.
    DropdownMenu(expanded = showContextMenu, onDismissRequest = onDismiss) {
        // One item serves both directions: isSaved picks the label, the icon and which callback
        // the click calls.
        DropdownMenuItem(
            text = { Text(stringResource(if (isSaved) R.string.chats_remove_contact else R.string.chats_save_contact)) },
            leadingIcon = { Icon(if (isSaved) Icons.Default.Star else Icons.Default.PersonAdd, null) },
            onClick = if (isSaved) onRemoveFromContacts else onSaveToContacts,
        )
        DropdownMenuItem(
            text = { Text(stringResource(R.string.chats_share_contact)) },
            leadingIcon = { Icon(Icons.Default.Share, null) },
            onClick = onShareContact,
        )
        DropdownMenuItem(
            text = ChatsSingletons.viewPeerDetailsText,
            leadingIcon = ChatsSingletons.viewPeerDetailsIcon,
            onClick = onViewPeerDetails,
        )
        // The map entry is offered only when the caller reports a location.
        if (hasLocation) {
            DropdownMenuItem(
                text = ChatsSingletons.locateOnMapText,
                leadingIcon = ChatsSingletons.locateOnMapIcon,
                onClick = onLocateOnMap,
            )
        }
        DropdownMenuItem(
            text = ChatsSingletons.deleteConversationText,
            leadingIcon = ChatsSingletons.deleteConversationIcon,
            onClick = onDeleteConversation,
        )
        // Block is the last entry, right after delete, and it calls onBlockPeer directly.
        DropdownMenuItem(
            text = ChatsSingletons.blockUserText,
            leadingIcon = ChatsSingletons.blockUserIcon,
            onClick = onBlockPeer,
        )
    }
}
