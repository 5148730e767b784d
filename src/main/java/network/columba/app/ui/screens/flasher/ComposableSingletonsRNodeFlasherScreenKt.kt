package network.columba.app.ui.screens.flasher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by RNodeFlasherScreen.
internal object `ComposableSingletons$RNodeFlasherScreenKt` {
    // Close icon
    val `lambda$1123054353`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Закрыть",
        )
    }

    // Back navigation icon
    val `lambda$_922741455`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад",
            )
        }

    // Error dialog title
    val `lambda$_1053760126`: @Composable () -> Unit =
        {
            Text("Ошибка")
        }

    // Error dialog confirm button label
    val `lambda$216537193`: @Composable RowScope.() -> Unit =
        {
            Text("ОК")
        }

    // Exit confirmation dialog title
    val `lambda$1880295114`: @Composable () -> Unit =
        {
            Text("Выходной Флешер?")
        }

    // Exit confirmation dialog message
    val `lambda$_1407749493`: @Composable () -> Unit =
        {
            Text(
                "Ты уверен, что хочешь уйти? Любой неспасенный прогресс будет потерян.",
            )
        }

    // Exit confirmation dialog confirm button label
    val `lambda$_525219837`: @Composable RowScope.() -> Unit =
        {
            Text("Выход")
        }

    // Exit confirmation dialog dismiss button label
    val `lambda$1488625541`: @Composable RowScope.() -> Unit =
        {
            Text("Отмена")
        }
}
