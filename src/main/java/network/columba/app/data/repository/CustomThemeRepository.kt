/*
 * Keeps user-made themes in CustomThemeDao and converts them to and from Compose Material 3 colour
 * schemes. createFromBase copies the colour roles of a standard theme's light and dark schemes
 * into one CustomThemeEntity as ARGB ints. toAppTheme rebuilds darkColorScheme and
 * lightColorScheme from those ints and wraps them, dark first, with the row's id and name in
 * AppTheme.Custom. appThemes maps every list the DAO flow emits through toAppTheme, so it follows
 * the stored rows. renameTheme and deleteTheme address a theme by that row id.
 */
package network.columba.app.data.repository

import androidx.compose.ui.graphics.toArgb
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import network.columba.app.data.db.dao.CustomThemeDao
import network.columba.app.data.db.entity.CustomThemeEntity
import network.columba.app.ui.theme.AppTheme

/** The themes the user made. */
@Singleton
class CustomThemeRepository
    @Inject
    constructor(
        private val customThemeDao: CustomThemeDao,
    ) {
        // The stored rows as they are; appThemes is built on this same flow.
        fun getAllThemes(): Flow<List<CustomThemeEntity>> = customThemeDao.getAllThemes()

        /** The user's themes as the app applies them. */
        val appThemes: Flow<List<AppTheme>> = getAllThemes().map { themes -> themes.map { it.toAppTheme() } }

        /** Saves a new theme named [name] with the colours of the standard theme [base]. */
        suspend fun createFromBase(
            name: String,
            base: AppTheme,
        ) {
            // One timestamp serves as both the created and the modified time, so a new theme has
            // the two equal.
            val now = System.currentTimeMillis()
            // The light scheme also supplies the three seed colours below.
            val light = base.lightScheme
            // Dark roles are copied from this scheme only; nothing is derived from the seeds.
            val dark = base.darkScheme
            // Each Color becomes a 32-bit ARGB int through toArgb, e.g. opaque white 0xFFFFFFFF is
            // stored as -1, and toAppTheme turns it back with Color(Int). The seed colours repeat
            // the light primary, secondary and tertiary, the description starts empty, and
            // baseTheme keeps base's displayName. Only the roles named here are kept. Roles such
            // as surfaceTint, inverseSurface or scrim are not stored, so a rebuilt scheme takes
            // darkColorScheme's or lightColorScheme's default value for them.
            customThemeDao.insertTheme(
                CustomThemeEntity(
                    name = name,
                    description = "",
                    createdTimestamp = now,
                    modifiedTimestamp = now,
                    baseTheme = base.displayName,
                    seedPrimary = light.primary.toArgb(),
                    seedSecondary = light.secondary.toArgb(),
                    seedTertiary = light.tertiary.toArgb(),
                    lightPrimary = light.primary.toArgb(),
                    lightOnPrimary = light.onPrimary.toArgb(),
                    lightPrimaryContainer = light.primaryContainer.toArgb(),
                    lightOnPrimaryContainer = light.onPrimaryContainer.toArgb(),
                    lightSecondary = light.secondary.toArgb(),
                    lightOnSecondary = light.onSecondary.toArgb(),
                    lightSecondaryContainer = light.secondaryContainer.toArgb(),
                    lightOnSecondaryContainer = light.onSecondaryContainer.toArgb(),
                    lightTertiary = light.tertiary.toArgb(),
                    lightOnTertiary = light.onTertiary.toArgb(),
                    lightTertiaryContainer = light.tertiaryContainer.toArgb(),
                    lightOnTertiaryContainer = light.onTertiaryContainer.toArgb(),
                    lightError = light.error.toArgb(),
                    lightOnError = light.onError.toArgb(),
                    lightErrorContainer = light.errorContainer.toArgb(),
                    lightOnErrorContainer = light.onErrorContainer.toArgb(),
                    lightBackground = light.background.toArgb(),
                    lightOnBackground = light.onBackground.toArgb(),
                    lightSurface = light.surface.toArgb(),
                    lightOnSurface = light.onSurface.toArgb(),
                    lightSurfaceVariant = light.surfaceVariant.toArgb(),
                    lightOnSurfaceVariant = light.onSurfaceVariant.toArgb(),
                    lightOutline = light.outline.toArgb(),
                    lightOutlineVariant = light.outlineVariant.toArgb(),
                    darkPrimary = dark.primary.toArgb(),
                    darkOnPrimary = dark.onPrimary.toArgb(),
                    darkPrimaryContainer = dark.primaryContainer.toArgb(),
                    darkOnPrimaryContainer = dark.onPrimaryContainer.toArgb(),
                    darkSecondary = dark.secondary.toArgb(),
                    darkOnSecondary = dark.onSecondary.toArgb(),
                    darkSecondaryContainer = dark.secondaryContainer.toArgb(),
                    darkOnSecondaryContainer = dark.onSecondaryContainer.toArgb(),
                    darkTertiary = dark.tertiary.toArgb(),
                    darkOnTertiary = dark.onTertiary.toArgb(),
                    darkTertiaryContainer = dark.tertiaryContainer.toArgb(),
                    darkOnTertiaryContainer = dark.onTertiaryContainer.toArgb(),
                    darkError = dark.error.toArgb(),
                    darkOnError = dark.onError.toArgb(),
                    darkErrorContainer = dark.errorContainer.toArgb(),
                    darkOnErrorContainer = dark.onErrorContainer.toArgb(),
                    darkBackground = dark.background.toArgb(),
                    darkOnBackground = dark.onBackground.toArgb(),
                    darkSurface = dark.surface.toArgb(),
                    darkOnSurface = dark.onSurface.toArgb(),
                    darkSurfaceVariant = dark.surfaceVariant.toArgb(),
                    darkOnSurfaceVariant = dark.onSurfaceVariant.toArgb(),
                    darkOutline = dark.outline.toArgb(),
                    darkOutlineVariant = dark.outlineVariant.toArgb(),
                ),
            )
        }

        // The current time becomes the modified time; id is the row id that toAppTheme also hands
        // to AppTheme.Custom.
        suspend fun renameTheme(
            id: Long,
            name: String,
        ) = customThemeDao.renameTheme(id, name, System.currentTimeMillis())

        // Takes the row id, the same one AppTheme.Custom carries.
        suspend fun deleteTheme(id: Long) = customThemeDao.deleteTheme(id)
    }

/** The theme's stored colours as the app's light and dark schemes. */
fun CustomThemeEntity.toAppTheme(): AppTheme =
    AppTheme.Custom(
        id,
        name,
        darkColorScheme(
            primary = Color(darkPrimary), onPrimary = Color(darkOnPrimary), primaryContainer = Color(darkPrimaryContainer), onPrimaryContainer = Color(darkOnPrimaryContainer),
            secondary = Color(darkSecondary), onSecondary = Color(darkOnSecondary), secondaryContainer = Color(darkSecondaryContainer), onSecondaryContainer = Color(darkOnSecondaryContainer),
            tertiary = Color(darkTertiary), onTertiary = Color(darkOnTertiary), tertiaryContainer = Color(darkTertiaryContainer), onTertiaryContainer = Color(darkOnTertiaryContainer),
            error = Color(darkError), onError = Color(darkOnError), errorContainer = Color(darkErrorContainer), onErrorContainer = Color(darkOnErrorContainer),
            background = Color(darkBackground), onBackground = Color(darkOnBackground), surface = Color(darkSurface), onSurface = Color(darkOnSurface),
            surfaceVariant = Color(darkSurfaceVariant), onSurfaceVariant = Color(darkOnSurfaceVariant), outline = Color(darkOutline), outlineVariant = Color(darkOutlineVariant),
        ),
        lightColorScheme(
            primary = Color(lightPrimary), onPrimary = Color(lightOnPrimary), primaryContainer = Color(lightPrimaryContainer), onPrimaryContainer = Color(lightOnPrimaryContainer),
            secondary = Color(lightSecondary), onSecondary = Color(lightOnSecondary), secondaryContainer = Color(lightSecondaryContainer), onSecondaryContainer = Color(lightOnSecondaryContainer),
            tertiary = Color(lightTertiary), onTertiary = Color(lightOnTertiary), tertiaryContainer = Color(lightTertiaryContainer), onTertiaryContainer = Color(lightOnTertiaryContainer),
            error = Color(lightError), onError = Color(lightOnError), errorContainer = Color(lightErrorContainer), onErrorContainer = Color(lightOnErrorContainer),
            background = Color(lightBackground), onBackground = Color(lightOnBackground), surface = Color(lightSurface), onSurface = Color(lightOnSurface),
            surfaceVariant = Color(lightSurfaceVariant), onSurfaceVariant = Color(lightOnSurfaceVariant), outline = Color(lightOutline), outlineVariant = Color(lightOutlineVariant),
        ),
    )
