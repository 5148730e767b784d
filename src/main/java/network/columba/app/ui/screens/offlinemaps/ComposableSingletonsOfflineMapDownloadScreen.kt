/*
 * Holds fixed Compose content lambdas for the offline map download flow, with hard-coded Russian
 * strings. They cover the cancel confirmation dialog, coordinate, search, geohash and region name
 * fields, and the step buttons. Each is a top-level internal value created once and passed into a
 * Material 3 slot. The receiver type shows the slot: RowScope for button content, and none for
 * labels, placeholders, titles and icons.
 */
package network.columba.app.ui.screens.offlinemaps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val cancelConfirmationTitle: @Composable
    () -> Unit =
    {
        Text("Отменить загрузку?")
    }

internal val cancelConfirmationText: @Composable
    () -> Unit =
    {
        Text(
            text = "Вы уверены, что хотите отменить загрузку? Прогресс будет потерян.",
        )
    }

/**
 * The colour is read from MaterialTheme.colorScheme.error at composition time, so it follows the
 * theme that wraps the dialog.
 */
internal val cancelDownloadButton: @Composable
    RowScope.() -> Unit =
    {
        Text(
            text = "Отменить загрузку",
            color = MaterialTheme.colorScheme.error,
        )
    }

internal val continueButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Продолжить")
    }

internal val latitudeLabel: @Composable
    () -> Unit =
    {
        Text("Широта")
    }

internal val longitudeLabel: @Composable
    () -> Unit =
    {
        Text("Долгота")
    }

internal val citySearchLabel: @Composable
    () -> Unit =
    {
        Text("Поиск города или адреса")
    }

/**
 * The description gives screen readers a label. No tint or size is set, so the icon takes the
 * default size and the surrounding content colour.
 */
internal val searchIcon: @Composable
    () -> Unit =
    {
        Icon(
            Icons.Default.Search,
            contentDescription = "Поиск",
        )
    }

internal val geohashLabel: @Composable
    () -> Unit =
    {
        Text("Геохаш")
    }

internal val geohashPlaceholder: @Composable
    () -> Unit =
    {
        Text("например, dqcjq")
    }

/**
 * Same label as radiusNextButton, but kept as a separate value, so either step's wording can
 * change on its own.
 */
internal val locationNextButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Далее")
    }

internal val radiusBackButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Назад")
    }

internal val radiusNextButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Далее")
    }

internal val regionNameLabel: @Composable
    () -> Unit =
    {
        Text("Название региона")
    }

internal val regionNamePlaceholder: @Composable
    () -> Unit =
    {
        Text("Например, Home, Downtown, Trail")
    }

internal val confirmBackButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Назад")
    }

internal val downloadButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Скачать")
    }

internal val allowButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Допускать")
    }

internal val cancelButton: @Composable
    RowScope.() -> Unit =
    {
        Text("Отмена")
    }
