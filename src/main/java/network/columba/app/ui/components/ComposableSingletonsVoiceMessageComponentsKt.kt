/*
 * Holds ready-made composable lambdas that each draw one Material icon with a localized content
 * description, for the buttons of the voice message panel. Each value is built once, when the
 * object is first used, so callers can pass the same lambda instance into an icon slot on every
 * recomposition instead of making a new one. The text is looked up inside each lambda, so it
 * follows the current locale whenever the icon is composed.
 */
package network.columba.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import network.columba.app.R

/** Shared icon contents for the buttons of the voice message panel. */
internal object `ComposableSingletons$VoiceMessageComponentsKt` {
    /**
     * stringResource can only be called during composition, so the lookup has to sit inside the
     * lambda rather than in the field initializer.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.attachment_voice_panel_cancel))
    }
    internal val `lambda$-363646202`: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.attachment_voice_panel_cancel))
    }
    internal val `lambda$49260005`: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.attachment_voice_panel_cancel))
    }
    internal val `lambda$462166212`: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.attachment_voice_panel_cancel))
    }
    internal val stopIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Stop, contentDescription = stringResource(R.string.attachment_voice_panel_stop))
    }
    internal val cancelIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.attachment_voice_panel_cancel))
    }
    internal val startIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Mic, contentDescription = stringResource(R.string.attachment_voice_panel_start))
    }
    internal val `lambda$1469445414`: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.attachment_voice_panel_cancel))
    }
    /**
     * Draws the same Delete glyph as lambda$462166212 but with the remove description rather than
     * the cancel one, so screen readers announce the two differently.
     */
    internal val removeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.attachment_voice_panel_remove))
    }
}
