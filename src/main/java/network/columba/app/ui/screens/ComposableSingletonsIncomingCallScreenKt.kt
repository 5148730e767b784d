/*
 * Provides the same pair of call icons as fixed composable lambdas, but their accessibility labels
 * are escaped string literals rather than resource lookups. Those labels therefore stay the same
 * regardless of the device locale. Each lambda has a distinct key and a false tracked flag, and is
 * cast to Function2<Composer, Int, Unit>.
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
import androidx.compose.ui.unit.dp

/**
 * Caches composable lambdas for incoming call icons. These icons are used in the call answer/decline
 * buttons and should not be recreated on every recomposition.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$IncomingCallScreenKt` {
    internal val declineIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1_563_698,
            false,
            @Composable {
                // Modifier.size(32.dp) fixes both width and height, replacing Icon's default 24.dp
                // box. The tint follows the theme's onError color.
                Icon(
                    imageVector = Icons.Default.CallEnd,
                    contentDescription = "\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \u0437\u0432\u043e\u043d\u043a\u0430",
                    modifier =
                        Modifier.size(
                            32.dp,
                        ),
                    tint = MaterialTheme.colorScheme.onError,
                )
            },
        ) as Function2<Composer, Int, Unit>

    internal val answerIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            913_254_519,
            false,
            @Composable {
                // The size matches the decline icon, and the white tint stays constant across
                // light and dark color schemes.
                Icon(
                    imageVector = Icons.Default.Call,
                    contentDescription = "\u041e\u0442\u0432\u0435\u0442\u044c\u0442\u0435 \u043d\u0430 \u0437\u0432\u043e\u043d\u043e\u043a",
                    modifier =
                        Modifier.size(
                            32.dp,
                        ),
                    tint = Color.White,
                )
            },
        ) as Function2<Composer, Int, Unit>
}
