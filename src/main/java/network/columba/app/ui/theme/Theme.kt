/*
 * Defines the app's colour themes and applies the chosen one. Each AppTheme carries a display name
 * and a prebuilt dark and light ColorScheme made from palette constants, and any slot not passed
 * to darkColorScheme or lightColorScheme keeps Material's default. The fixed themes are singleton
 * objects listed by standardThemes, which builds a new list on each access and leaves out Custom
 * themes. ColumbaTheme first settles dark or light from ThemeMode, then takes the matching scheme
 * from the theme and wraps the content in MaterialTheme. For Dynamic, it uses schemes the system
 * derives from the wallpaper instead.
 */
package network.columba.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** Whether the app follows the system's dark setting or forces light or dark. */
enum class ThemeMode {
    /**
     * SYSTEM, the default in ColumbaTheme, follows the device's dark setting; LIGHT and DARK
     * ignore it.
     */
    SYSTEM,
    LIGHT,
    DARK,
}

/**
 * A colour theme of the app: a dark scheme built from the palette's 80 colours and a light one
 * from its 40 colours (Color.kt).
 */
sealed class AppTheme(
    val displayName: String,
    val darkScheme: ColorScheme,
    val lightScheme: ColorScheme,
) {
    /**
     * The dark scheme sets the on-colours for primary, secondary and tertiary, while the light
     * scheme leaves them to lightColorScheme's defaults. Every theme below except Dynamic splits
     * its slots the same way.
     */
    object Vibrant : AppTheme(
        "Vibrant",
        darkColorScheme(
            primary = Purple80, onPrimary = VibrantOnPrimary80, primaryContainer = VibrantContainer80,
            onPrimaryContainer = VibrantOnContainer80, secondary = PurpleGrey80, onSecondary = VibrantOnSecondary80,
            tertiary = Pink80, onTertiary = VibrantOnTertiary80, surfaceVariant = VibrantSurface80, outline = VibrantOutline80,
        ),
        lightColorScheme(
            primary = Purple40, primaryContainer = VibrantContainer40, onPrimaryContainer = VibrantOnContainer40,
            secondary = PurpleGrey40, tertiary = Pink40, surfaceVariant = VibrantSurface40, outline = VibrantOutline40,
        ),
    )

    object Ocean : AppTheme(
        "Ocean",
        darkColorScheme(
            primary = OceanBlue80, onPrimary = OceanOnPrimary80, primaryContainer = OceanContainer80,
            onPrimaryContainer = OceanOnContainer80, secondary = OceanTeal80, onSecondary = OceanOnSecondary80,
            tertiary = OceanCyan80, onTertiary = OceanOnTertiary80, surfaceVariant = OceanSurface80, outline = OceanOutline80,
        ),
        lightColorScheme(
            primary = OceanBlue40, primaryContainer = OceanContainer40, onPrimaryContainer = OceanOnContainer40,
            secondary = OceanTeal40, tertiary = OceanCyan40, surfaceVariant = OceanSurface40, outline = OceanOutline40,
        ),
    )

    object Forest : AppTheme(
        "Forest",
        darkColorScheme(
            primary = ForestGreen80, onPrimary = ForestOnPrimary80, primaryContainer = ForestContainer80,
            onPrimaryContainer = ForestOnContainer80, secondary = ForestEmerald80, onSecondary = ForestOnSecondary80,
            tertiary = ForestSage80, onTertiary = ForestOnTertiary80, surfaceVariant = ForestSurface80, outline = ForestOutline80,
        ),
        lightColorScheme(
            primary = ForestGreen40, primaryContainer = ForestContainer40, onPrimaryContainer = ForestOnContainer40,
            secondary = ForestEmerald40, tertiary = ForestSage40, surfaceVariant = ForestSurface40, outline = ForestOutline40,
        ),
    )

    object Sunset : AppTheme(
        "Sunset",
        darkColorScheme(
            primary = SunsetOrange80, onPrimary = SunsetOnPrimary80, primaryContainer = SunsetContainer80,
            onPrimaryContainer = SunsetOnContainer80, secondary = SunsetRed80, onSecondary = SunsetOnSecondary80,
            tertiary = SunsetCoral80, onTertiary = SunsetOnTertiary80, surfaceVariant = SunsetSurface80, outline = SunsetOutline80,
        ),
        lightColorScheme(
            primary = SunsetOrange40, primaryContainer = SunsetContainer40, onPrimaryContainer = SunsetOnContainer40,
            secondary = SunsetRed40, tertiary = SunsetCoral40, surfaceVariant = SunsetSurface40, outline = SunsetOutline40,
        ),
    )

    object Monochrome : AppTheme(
        "Monochrome",
        darkColorScheme(
            primary = MonoGray80, onPrimary = MonoOnPrimary80, primaryContainer = MonoContainer80,
            onPrimaryContainer = MonoOnContainer80, secondary = MonoSlate80, onSecondary = MonoOnSecondary80,
            tertiary = MonoCharcoal80, onTertiary = MonoOnTertiary80, surfaceVariant = MonoSurface80, outline = MonoOutline80,
        ),
        lightColorScheme(
            primary = MonoGray40, primaryContainer = MonoContainer40, onPrimaryContainer = MonoOnContainer40,
            secondary = MonoSlate40, tertiary = MonoCharcoal40, surfaceVariant = MonoSurface40, outline = MonoOutline40,
        ),
    )

    /**
     * Sets more slots than Vibrant through Monochrome: in dark, the secondary and tertiary
     * containers, onSurface, error and the whole surface-container ladder. Its light scheme adds
     * only the secondary containers, so tertiaryContainer and the surface ladder there keep their
     * defaults.
     */
    object Expressive : AppTheme(
        "Expressive",
        darkColorScheme(
            primary = ExpressivePurple80, onPrimary = ExpressiveOnPrimary80, primaryContainer = ExpressiveContainer80,
            onPrimaryContainer = ExpressiveOnContainer80, secondary = ExpressiveMauve80, onSecondary = ExpressiveOnSecondary80,
            secondaryContainer = ExpressiveSecondaryContainer80, onSecondaryContainer = ExpressiveOnSecondaryContainer80,
            tertiary = ExpressiveSage80, onTertiary = ExpressiveOnTertiary80, tertiaryContainer = ExpressiveTertiaryContainer80,
            onTertiaryContainer = ExpressiveOnTertiaryContainer80, surfaceVariant = ExpressiveSurface80,
            onSurface = ExpressiveOnSurface80, outline = ExpressiveOutline80, error = ExpressiveError80,
            surfaceDim = ExpressiveSurfaceDim80, surfaceBright = ExpressiveSurfaceBright80,
            surfaceContainerLowest = ExpressiveSurfaceContainerLowest80, surfaceContainerLow = ExpressiveSurfaceContainerLow80,
            surfaceContainer = ExpressiveSurfaceContainer80, surfaceContainerHigh = ExpressiveSurfaceContainerHigh80,
            surfaceContainerHighest = ExpressiveSurfaceContainerHighest80,
        ),
        lightColorScheme(
            primary = ExpressivePurple40, primaryContainer = ExpressiveContainer40, onPrimaryContainer = ExpressiveOnContainer40,
            secondary = ExpressiveMauve40, secondaryContainer = ExpressiveSecondaryContainer40,
            onSecondaryContainer = ExpressiveOnSecondaryContainer40, tertiary = ExpressiveSage40,
            surfaceVariant = ExpressiveSurface40, outline = ExpressiveOutline40,
        ),
    )

    /** The system's wallpaper colours; its own colours are used where those are not available. */
    object Dynamic : AppTheme(
        "Dynamic",
        darkColorScheme(primary = DynamicPrimary80, secondary = DynamicSecondary80, tertiary = DynamicTertiary80),
        lightColorScheme(primary = DynamicPrimary40, secondary = DynamicSecondary40, tertiary = DynamicTertiary40),
    )

    /**
     * The dark scheme overrides onSurface and every surface-container level but not outline, which
     * stays at darkColorScheme's default. The light scheme does set outline.
     */
    object Oled : AppTheme(
        "OLED",
        darkColorScheme(
            primary = OledPrimary80, onPrimary = OledOnPrimary80, primaryContainer = OledContainer80,
            onPrimaryContainer = OledOnContainer80, secondary = OledSecondary80, onSecondary = OledOnSecondary80,
            tertiary = OledTertiary80, onTertiary = OledOnTertiary80, surfaceVariant = OledSurface80,
            onSurface = OledOnSurface80, surfaceDim = OledSurfaceDim80, surfaceBright = OledSurfaceBright80,
            surfaceContainerLowest = OledSurfaceContainerLowest80, surfaceContainerLow = OledSurfaceContainerLow80,
            surfaceContainer = OledSurfaceContainer80, surfaceContainerHigh = OledSurfaceContainerHigh80,
            surfaceContainerHighest = OledSurfaceContainerHighest80,
        ),
        lightColorScheme(
            primary = OledPrimary40, primaryContainer = OledContainer40, onPrimaryContainer = OledOnContainer40,
            secondary = OledSecondary40, secondaryContainer = OledSecondaryContainer40,
            onSecondaryContainer = OledOnSecondaryContainer40, tertiary = OledTertiary40,
            surfaceVariant = OledSurface40, outline = OledOutline40,
        ),
    )

    /** A theme the user made (custom_themes row [id]). */
    class Custom(
        val id: Long,
        name: String,
        darkScheme: ColorScheme,
        lightScheme: ColorScheme,
    ) : AppTheme(name, darkScheme, lightScheme)
}

/** The standard themes, in the order the theme list shows them. */
val standardThemes: List<AppTheme>
    get() =
        listOf(
            AppTheme.Vibrant,
            AppTheme.Ocean,
            AppTheme.Forest,
            AppTheme.Sunset,
            AppTheme.Monochrome,
            AppTheme.Expressive,
            AppTheme.Dynamic,
            AppTheme.Oled,
        )

/** The app's Material theme for [appTheme], dark or light as [themeMode] says. */
@Composable
fun ColumbaTheme(
    appTheme: AppTheme = AppTheme.Vibrant,
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    content: @Composable () -> Unit,
) {
    // Settled on each composition; only SYSTEM depends on the device.
    val dark =
        when (themeMode) {
            // isSystemInDarkTheme reads the current configuration, so when the system switches to
            // dark the content recomposes with the other scheme.
            ThemeMode.SYSTEM -> isSystemInDarkTheme()
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
        }
    // Objects are singletons, so == matches only AppTheme.Dynamic; a Custom theme never takes this
    // branch.
    val colorScheme =
        if (appTheme == AppTheme.Dynamic) {
            val context = LocalContext.current
            // Dynamic's stored schemes are not used on this path; both schemes are built from the
            // current context.
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        } else if (dark) {
            appTheme.darkScheme
        } else {
            appTheme.lightScheme
        }
    // Typography and shapes are not passed, so they come from MaterialTheme's default parameters;
    // only the colours change per theme.
    MaterialTheme(colorScheme = colorScheme, content = content)
}
