/*
 * Declares the app's fixed colour values as top-level, immutable Compose Color constants. They are
 * grouped into named palettes: Vibrant, Ocean, Forest, Sunset, Monochrome, Expressive, Dynamic and
 * OLED. Mesh status and message-bubble colours sit outside those palettes. The file holds no
 * functions or state, so each value is fixed when the file loads. Several palettes repeat the same
 * literal values as separate constants, so editing one constant never changes another.
 */
package network.columba.app.ui.theme

import androidx.compose.ui.graphics.Color

// ============================================================================
// VIBRANT THEME
// ============================================================================

val Purple80 = Color(0xFFE8B4F0)
/**
 * Color(Long) reads the literal as 0xAARRGGBB, so 0xFFD4C0DC has alpha FF, red D4, green C0 and
 * blue DC. Every constant in this file starts with FF, so all of them are fully opaque.
 */
val PurpleGrey80 = Color(0xFFD4C0DC)
val Pink80 = Color(0xFFFFB3C6)

/**
 * Each 40-suffixed base colour is darker than its 80 partner. For example, Purple80 has channels
 * E8/B4/F0 while Purple40 has B8/44/C8, and every channel is lower.
 */
val Purple40 = Color(0xFFB844C8)
val PurpleGrey40 = Color(0xFF8B7B96)
val Pink40 = Color(0xFFE85577)

val VibrantOnPrimary80 = Color(0xFF3E0042)
val VibrantContainer80 = Color(0xFF4F2B54)
/**
 * This repeats Purple80's literal. The Ocean, Forest, Sunset and Mono palettes do the same, giving
 * OnContainer80 the value of their first 80 base colour. Because these are copies and not
 * references, changing the base colour leaves this value behind.
 */
val VibrantOnContainer80 = Color(0xFFE8B4F0)
val VibrantOnSecondary80 = Color(0xFF332D41)
val VibrantOnTertiary80 = Color(0xFF4D1D2A)
val VibrantSurface80 = Color(0xFF4A454F)
val VibrantContainer40 = Color(0xFFEADDFF)
val VibrantOnContainer40 = Color(0xFF21005E)
val VibrantSurface40 = Color(0xFFE7E0EC)
val VibrantOutline80 = Color(0xFFADA6B0)
val VibrantOutline40 = Color(0xFF5C5660)

// ============================================================================
// MESH NETWORK STATUS COLORS
// ============================================================================
val MeshConnected = Color(0xFF4CAF50) // Green
/**
 * The mesh status colours are declared once, with no 80/40 pair, unlike the palette colours.
 */
val MeshLimited = Color(0xFFFFC107) // Yellow/Amber
val MeshOffline = Color(0xFF9E9E9E) // Gray

// ============================================================================
// MESSAGE BUBBLE COLORS
// ============================================================================
val SentMessageBackground = Color(0xFFB844C8)
/**
 * SentMessageBackground repeats Purple40's literal 0xFFB844C8. The received background is a
 * near-white grey, and no darker counterpart is declared here.
 */
val ReceivedMessageBackground = Color(0xFFF0F0F0)

// ============================================================================
// OCEAN THEME
// ============================================================================
val OceanBlue80 = Color(0xFF81D4FA)
val OceanTeal80 = Color(0xFF80DEEA)
val OceanCyan80 = Color(0xFF84FFFF)

/**
 * OceanTeal40 shares its literal 0xFF00838F with DynamicPrimary40.
 */
val OceanBlue40 = Color(0xFF0277BD)
val OceanTeal40 = Color(0xFF00838F)
val OceanCyan40 = Color(0xFF0097A7)

val OceanOnPrimary80 = Color(0xFF003258)
val OceanContainer80 = Color(0xFF004B73)
val OceanOnContainer80 = Color(0xFF81D4FA)
val OceanOnSecondary80 = Color(0xFF003738)
val OceanOnTertiary80 = Color(0xFF003D3E)
val OceanSurface80 = Color(0xFF40484C)
val OceanContainer40 = Color(0xFFD1E4FF)
val OceanOnContainer40 = Color(0xFF001D36)
val OceanSurface40 = Color(0xFFDCE3E9)
val OceanOutline80 = Color(0xFFA8B0B4)
val OceanOutline40 = Color(0xFF4A5458)

// ============================================================================
// FOREST THEME
// ============================================================================
val ForestGreen80 = Color(0xFFA5D6A7)
val ForestEmerald80 = Color(0xFF80CBC4)
val ForestSage80 = Color(0xFFC5E1A5)

val ForestGreen40 = Color(0xFF2E7D32)
val ForestEmerald40 = Color(0xFF00695C)
val ForestSage40 = Color(0xFF558B2F)

val ForestOnPrimary80 = Color(0xFF0F3818)
val ForestContainer80 = Color(0xFF1F5229)
val ForestOnContainer80 = Color(0xFFA5D6A7)
val ForestOnSecondary80 = Color(0xFF00302F)
val ForestOnTertiary80 = Color(0xFF253614)
val ForestSurface80 = Color(0xFF414941)
val ForestContainer40 = Color(0xFFB7F0AD)
val ForestOnContainer40 = Color(0xFF002105)
val ForestSurface40 = Color(0xFFDEE5D9)
val ForestOutline80 = Color(0xFFA8B0A6)
val ForestOutline40 = Color(0xFF4A524A)

// ============================================================================
// SUNSET THEME
// ============================================================================
val SunsetOrange80 = Color(0xFFFFCC80)
val SunsetRed80 = Color(0xFFEF9A9A)
val SunsetCoral80 = Color(0xFFFFAB91)

val SunsetOrange40 = Color(0xFFE65100)
val SunsetRed40 = Color(0xFFC62828)
val SunsetCoral40 = Color(0xFFD84315)

val SunsetOnPrimary80 = Color(0xFF4D2600)
val SunsetContainer80 = Color(0xFF6D3900)
val SunsetOnContainer80 = Color(0xFFFFCC80)
val SunsetOnSecondary80 = Color(0xFF4E0D0D)
val SunsetOnTertiary80 = Color(0xFF4D1807)
val SunsetSurface80 = Color(0xFF52443C)
val SunsetContainer40 = Color(0xFFFFDBC9)
val SunsetOnContainer40 = Color(0xFF2C1600)
val SunsetSurface40 = Color(0xFFF3DED4)
val SunsetOutline80 = Color(0xFFBAACA3)
val SunsetOutline40 = Color(0xFF5C504A)

// ============================================================================
// MONOCHROME THEME (Grayscale)
// ============================================================================
val MonoGray80 = Color(0xFFBDBDBD)
val MonoSlate80 = Color(0xFFE0E0E0)
val MonoCharcoal80 = Color(0xFFEEEEEE)

val MonoGray40 = Color(0xFF424242)
val MonoSlate40 = Color(0xFF616161)
val MonoCharcoal40 = Color(0xFF757575)

/**
 * The Mono base greys have equal channels, such as BDBDBD. The Mono colours below carry small
 * channel differences, such as 47464F or E1E2EC, so they are not strictly grey.
 */
val MonoOnPrimary80 = Color(0xFF1C1B1F)
val MonoContainer80 = Color(0xFF343338)
val MonoOnContainer80 = Color(0xFFBDBDBD)
val MonoOnSecondary80 = Color(0xFF2B2930)
val MonoOnTertiary80 = Color(0xFF332D41)
val MonoSurface80 = Color(0xFF47464F)
val MonoContainer40 = Color(0xFFE1E2EC)
val MonoOnContainer40 = Color(0xFF1A1C22)
val MonoSurface40 = Color(0xFFE3E1E9)
val MonoOutline80 = Color(0xFFAFAEB2)
val MonoOutline40 = Color(0xFF505054)

// ============================================================================
// EXPRESSIVE THEME
// ============================================================================
val ExpressivePurple80 = Color(0xFFE5B6F2)
val ExpressiveMauve80 = Color(0xFFD5C0D7)
val ExpressiveSage80 = Color(0xFFB5CCBA)

val ExpressivePurple40 = Color(0xFF5D386A)
val ExpressiveMauve40 = Color(0xFF534457)
val ExpressiveSage40 = Color(0xFF5A7C6E)

val ExpressiveOnPrimary80 = Color(0xFF452152)
/**
 * This equals ExpressivePurple40. ExpressiveOnContainer80 (F9D8FF) comes back as
 * ExpressiveContainer40, and ExpressiveOnPrimary80 (452152) comes back as ExpressiveOnContainer40.
 * The light and dark container pairs therefore swap roles.
 */
val ExpressiveContainer80 = Color(0xFF5D386A)
val ExpressiveOnContainer80 = Color(0xFFF9D8FF)

val ExpressiveOnSecondary80 = Color(0xFF392C3D)
val ExpressiveOnTertiary80 = Color(0xFF1E3A30)
val ExpressiveTertiaryContainer80 = Color(0xFF3E5F53)
val ExpressiveOnTertiaryContainer80 = Color(0xFFD0E6DC)

val ExpressiveSurface80 = Color(0xFF4C444D)
val ExpressiveOutline80 = Color(0xFFB0A6AF)
val ExpressiveOnSurface80 = Color(0xFFEAE0E7)
val ExpressiveSecondaryContainer80 = Color(0xFF4A3C4D)
val ExpressiveOnSecondaryContainer80 = Color(0xFFE7D7E9)

// Surface hierarchy
val ExpressiveSurfaceDim80 = Color(0xFF161217)
/**
 * These values run from darkest to lightest: ContainerLowest, Dim, ContainerLow, Container,
 * ContainerHigh, ContainerHighest, then Bright. Their red channel rises in that order: 11, 16, 1F,
 * 23, 2D, 38, 3D.
 */
val ExpressiveSurfaceBright80 = Color(0xFF3D373D)
val ExpressiveSurfaceContainerLowest80 = Color(0xFF110D12)
val ExpressiveSurfaceContainerLow80 = Color(0xFF1F1A1F)
val ExpressiveSurfaceContainer80 = Color(0xFF231E23)
val ExpressiveSurfaceContainerHigh80 = Color(0xFF2D282E)
val ExpressiveSurfaceContainerHighest80 = Color(0xFF383339)

// Status colors
val ExpressiveError80 = Color(0xFFFFB4AB)
val ExpressiveSuccess80 = Color(0xFFB5CCBA) // Same as tertiary seed

val ExpressiveContainer40 = Color(0xFFF9D8FF)
val ExpressiveOnContainer40 = Color(0xFF452152)
val ExpressiveSecondaryContainer40 = Color(0xFFF2DCF3)
val ExpressiveOnSecondaryContainer40 = Color(0xFF392C3D)
val ExpressiveSurface40 = Color(0xFFF9F7FA)
val ExpressiveOutline40 = Color(0xFF5A5259)

// ============================================================================
// DYNAMIC THEME
// ============================================================================
val DynamicPrimary80 = Color(0xFFB4E8F0)
/**
 * The Dynamic palette declares only three 80 and three 40 colours, with no on, container, surface
 * or outline values.
 */
val DynamicSecondary80 = Color(0xFFE8B4D4)
val DynamicTertiary80 = Color(0xFFD4E8B4)

val DynamicPrimary40 = Color(0xFF00838F)
val DynamicSecondary40 = Color(0xFF8E44AD)
val DynamicTertiary40 = Color(0xFF689F38)

// ============================================================================
// OLED THEME
// ============================================================================
val OledPrimary80 = Color(0xFFE5B6F2)
/**
 * The OLED primary, secondary and tertiary colours, in both 80 and 40, copy the Expressive base
 * literals exactly. They also share OnPrimary80, Container80, OnContainer80, OnSecondary80 and
 * OnTertiary80 with Expressive.
 */
val OledSecondary80 = Color(0xFFD5C0D7)
val OledTertiary80 = Color(0xFFB5CCBA)

val OledPrimary40 = Color(0xFF5D386A)
val OledSecondary40 = Color(0xFF534457)
val OledTertiary40 = Color(0xFF5A7C6E)

val OledOnPrimary80 = Color(0xFF452152)
val OledContainer80 = Color(0xFF5D386A)
val OledOnContainer80 = Color(0xFFF9D8FF)

val OledOnSecondary80 = Color(0xFF392C3D)
val OledOnTertiary80 = Color(0xFF1E3A30)

// Surface hierarchy
val OledSurface80 = Color(0xFF101418)
/**
 * Dim and ContainerLowest share one literal. The remaining containers brighten in small steps,
 * with red at 0A, 0E, 12 and 1A. Surface80 (red 10) falls between Container and ContainerHigh, and
 * Bright (252729) is the lightest.
 */
val OledSurfaceDim80 = Color(0xFF000000) // Pure black
val OledSurfaceBright80 = Color(0xFF252729)
val OledSurfaceContainerLowest80 = Color(0xFF000000) // Pure black
val OledSurfaceContainerLow80 = Color(0xFF0A0C0E)
val OledSurfaceContainer80 = Color(0xFF0E1013)
val OledSurfaceContainerHigh80 = Color(0xFF12141A)
val OledSurfaceContainerHighest80 = Color(0xFF1A1C21)

/**
 * This has the same value as ExpressiveOnSurface80.
 */
val OledOnSurface80 = Color(0xFFEAE0E7)

/**
 * Each of these OLED 40 container and surface colours has the same literal as its Expressive 40
 * counterpart.
 */
val OledContainer40 = Color(0xFFF9D8FF)
val OledOnContainer40 = Color(0xFF452152)
val OledSecondaryContainer40 = Color(0xFFF2DCF3)
val OledOnSecondaryContainer40 = Color(0xFF392C3D)
val OledSurface40 = Color(0xFFF9F7FA)
/**
 * The outline is the one OLED 40 value that departs from Expressive: it is 7A7179 here against
 * 5A5259 there, so it is lighter in every channel.
 */
val OledOutline40 = Color(0xFF7A7179)
