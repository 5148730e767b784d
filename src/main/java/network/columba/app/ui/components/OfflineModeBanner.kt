/*
 * Picks the banner text from the network status and the reconnecting flag, then shows it in a
 * full-width strip in error-container colors.
 */
package network.columba.app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import network.columba.app.rns.api.model.NetworkStatus
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import network.columba.app.R

private val reconnectLabelLambda: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.offline_banner_reconnect)) }

/**
 * Tells that the network is down: stopped ([NetworkStatus.SHUTDOWN]) or failed, with a reconnect
 * button; while [isReconnecting] it says so instead. Nothing shows while the network runs.
 */
@Composable
fun OfflineModeBanner(
    networkStatus: NetworkStatus,
    isReconnecting: Boolean,
    onReconnect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters: reconnecting wins over every status except READY, so an ERROR status during a
    // reconnect shows the reconnecting text. Any other combination returns early, and the banner
    // emits nothing.
    val text =
        when {
            isReconnecting && networkStatus != NetworkStatus.READY -> stringResource(R.string.offline_banner_reconnecting)
            networkStatus is NetworkStatus.SHUTDOWN -> stringResource(R.string.offline_banner_shutdown)
            // The error text is formatted with the status's message.
            networkStatus is NetworkStatus.ERROR -> stringResource(R.string.offline_banner_error, networkStatus.message)
            else -> return
        }
    Surface(color = MaterialTheme.colorScheme.errorContainer, modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The text takes the remaining width, which pushes the button to the end of the row.
            Text(text, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onErrorContainer)
            // Hidden while reconnecting, so it cannot be pressed again during an attempt.
            if (!isReconnecting) TextButton(onClick = onReconnect, content = reconnectLabelLambda)
        }
    }
}
