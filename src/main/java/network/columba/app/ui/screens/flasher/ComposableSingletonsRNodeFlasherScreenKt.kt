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
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Закрыть",
        )
    }

    // Back navigation icon
    val backIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад",
            )
        }

    // Error dialog title
    val errorTitle: @Composable () -> Unit =
        {
            Text("Ошибка")
        }

    // Error dialog confirm button label
    val errorOkLabel: @Composable RowScope.() -> Unit =
        {
            Text("ОК")
        }

    // Exit confirmation dialog title
    val exitTitle: @Composable () -> Unit =
        {
            Text("Выходной Флешер?")
        }

    // Exit confirmation dialog message
    val exitText: @Composable () -> Unit =
        {
            Text(
                "Ты уверен, что хочешь уйти? Любой неспасенный прогресс будет потерян.",
            )
        }

    // Exit confirmation dialog confirm button label
    val exitConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text("Выход")
        }

    // Exit confirmation dialog dismiss button label
    val exitDismissLabel: @Composable RowScope.() -> Unit =
        {
            Text("Отмена")
        }
}
