/*
 * Holds six pieces of screen content as fixed composable lambda objects. Each one passes a
 * distinct integer key, a false tracked flag and a @Composable block to composableLambdaInstance,
 * and the result is cast to the function type a caller invokes with a Composer and a changed-flags
 * Int. Three of them are plain Function2 values, and three take a leading RowScope that they
 * ignore, which matches content slots whose receiver is RowScope. The object is created on first
 * access, so every reader gets the same instances.
 */
package network.columba.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Cached composable lambdas for BlockedUsersScreen. These prevent lambda recreation on every
 * recomposition.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$BlockedUsersScreenKt` {
    // A composable lambda instance passes a cast to a function type of arity 2 only.
    private fun <T> Any.uncheckedAs(): T = this as T

    // Screen title
    internal val screenTitle: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            390_258_487,
            false,
            @Composable {
                // Text gets only the escaped string, so its font, size and color come from the
                // surrounding LocalTextStyle and content color.
                Text(
                    text =
                        "\u0411\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0438",
                )
            },
        ) as Function2<Composer, Int, Unit>

    // Navigation back icon
    internal val backIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1_013_598_871,
            false,
            @Composable {
                // The auto-mirrored back arrow is drawn flipped in right-to-left layouts, so it
                // keeps pointing toward the start edge.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "\u041d\u0430\u0437\u0430\u0434",
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * The explicit RowScope parameter makes this a three-argument function (scope, Composer,
     * changed Int), and the scope is discarded. uncheckedAs takes its target type from the
     * declared property type.
     */
    internal val unblockButtonText: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1_077_679_553,
            false,
            @Composable { _: RowScope ->
                Text(text = "\u0420\u0430\u0437\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c")
            },
        ).uncheckedAs()

    /**
     * This has the same shape as unblockButtonText but its own key, so the two texts compose as
     * separate groups even when shown in one row.
     */
    internal val cancelButtonText: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1_087_353_281,
            false,
            @Composable { _: RowScope ->
                Text(text = "\u041e\u0442\u043c\u0435\u043d\u0430")
            },
        ).uncheckedAs()

    // Unblock confirmation text
    internal val unblockConfirmationText: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1_452_364_999,
            false,
            @Composable {
                // The long message relies on Text's default soft wrapping to break across lines
                // within whatever width the caller allows.
                Text(
                    text =
                        "\u041e\u043d\u0438 \u0441\u043c\u043e\u0433\u0443\u0442 \u0441\u043d\u043e\u0432\u0430 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u0432\u0430\u043c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f. \u0418\u0445 \u0440\u0430\u0437\u0433\u043e\u0432\u043e\u0440 \u0441\u043d\u043e\u0432\u0430 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f, \u0435\u0441\u043b\u0438 \u043e\u043d \u043d\u0435 \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d.",
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * This has the same escaped text as unblockButtonText but its own key, so the two call sites
     * stay separate groups.
     */
    internal val unblockConfirmButtonText: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1_108_904_021,
            false,
            @Composable { _: RowScope ->
                Text(text = "\u0420\u0430\u0437\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c")
            },
        ).uncheckedAs()
}
