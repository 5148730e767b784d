/*
 * Supplies the answer and decline icons as two fixed composable lambdas. Each is built by
 * composableLambdaInstance with its own key and a false tracked flag, then cast to
 * Function2<Composer, Int, Unit>. Their accessibility labels are looked up through stringResource,
 * so they follow the app's current locale and configuration.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import network.columba.app.R

/**
 * Caches composable lambdas for the call decline and answer icons to prevent recreation on every
 * recomposition.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$IncomingCallActivityScreenKt` {
    internal val declineIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1_299_567_151,
            false,
            @Composable {
                // The onError tint is read from MaterialTheme at composition time, so it changes
                // with the active color scheme; the scheme defines this color for content drawn
                // over its error color.
                Icon(
                    imageVector = Icons.Default.CallEnd,
                    contentDescription = stringResource(R.string.call_decline_content_description),
                    modifier =
                        Modifier.size(
                            32.dp,
                        ),
                    tint = MaterialTheme.colorScheme.onError,
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Both icons share the 32.dp size, so the pair stays visually balanced.
     */
    internal val answerIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -384_894_042,
            false,
            @Composable {
                // Color.White is fixed, so unlike the decline icon this tint ignores the theme.
                Icon(
                    imageVector = Icons.Default.Call,
                    contentDescription = stringResource(R.string.call_answer_content_description),
                    modifier =
                        Modifier.size(
                            32.dp,
                        ),
                    tint = Color.White,
                )
            },
        ) as Function2<Composer, Int, Unit>
}
