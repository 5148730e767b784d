package network.columba.app.ui.screens.offlinemaps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each top-level value here is created once, when the file is first loaded. Every reader gets the
 * same lambda instance on every recomposition.
 */
internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$1$cancelConfirmationTitle`: @Composable
    () -> Unit =
    {
        Text("Отменить загрузку?")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$2$cancelConfirmationText`: @Composable
    () -> Unit =
    {
        Text(
            text = "Вы уверены, что хотите отменить загрузку? Прогресс будет потерян.",
        )
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$3$cancelDownloadButton`: @Composable
    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, so this and the other
     * RowScope values can be passed straight to one.
     */
    RowScope.() -> Unit =
    {
        Text(
            text = "Отменить загрузку",
            color = MaterialTheme.colorScheme.error,
        )
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$4$continueButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Продолжить")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$5$latitudeLabel`: @Composable
    () -> Unit =
    {
        Text("Широта")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$6$longitudeLabel`: @Composable
    () -> Unit =
    {
        Text("Долгота")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$7$citySearchLabel`: @Composable
    () -> Unit =
    {
        Text("Поиск города или адреса")
    }

/**
 * This content is an icon only, so the description is the only label screen readers can announce.
 */
internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$8$searchIcon`: @Composable
    () -> Unit =
    {
        Icon(
            Icons.Default.Search,
            contentDescription = "Поиск",
        )
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$9$geohashLabel`: @Composable
    () -> Unit =
    {
        Text("Геохаш")
    }

/**
 * This is placeholder text, shown only while the geohash field is empty. It is never a default
 * value.
 */
internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$10$geohashPlaceholder`: @Composable
    () -> Unit =
    {
        Text("например, dqcjq")
    }

/**
 * This has the same text as the second "next" value below but is a separate instance. Editing one
 * leaves the other unchanged.
 */
internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$11$nextButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Далее")
    }

/**
 * This is independent of the later back-button value with the same text, so a change here does not
 * reach it.
 */
internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$12$backButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Назад")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$13$nextButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Далее")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$14$regionNameLabel`: @Composable
    () -> Unit =
    {
        Text("Название региона")
    }

/**
 * This is a placeholder only; an untouched field still holds no name.
 */
internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$15$regionNamePlaceholder`: @Composable
    () -> Unit =
    {
        Text("Например, Home, Downtown, Trail")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$16$backButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Назад")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$17$downloadButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Скачать")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$18$allowButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Допускать")
    }

internal val `ComposableSingletonsOfflineMapDownloadScreenKt$lambda$19$cancelButton`: @Composable
    RowScope.() -> Unit =
    {
        Text("Отмена")
    }
