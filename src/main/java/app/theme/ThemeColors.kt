/*
 * Defines the app's fixed ARGB colour values. It builds from them the light and dark Material
 * palettes and the matching extended palettes that ExtendedTheme chooses between. The first hex
 * byte of each value is its opacity.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

object ThemeColors {
    val White = Color(0xFFFFFFFF)
    val Black = Color(0xFF100118)
    val Navy = Color(0xFF000021)
    /**
     * Has the same value as Black.
     */
    val DarkSecondaryBackground = Color(0xFF100118)
    val Divider = Color(0x4D100118)
    val OffWhite = Color(0xFFFAFAFA)
    val OnBackground = Color(0xB3100118)
    val LightViolet = Color(0xFFB2AEFF)
    private val Transparent = Color(0x00FFFFFF)
    private val LightGray = Color(0xFFE5E5E5)
    private val Gray = Color(0xFFD8DADD)
    val Accent = Color(0xFF212DFF)
    val DarkSurface = Color(0xFF261A40)
    val Lavender = Color(0xFFCAC5DD)
    val GrayViolet = Color(0xFF726B85)
    val SecondaryBackground = Color(0xFFF0F0F8)
    val Secondary = Color(0xFFD9D8ED)
    val Primary = Color(0xFF3A2F5C)
    val OnDarkBackground = Color(0xFFFAFAFA)
    val Violet = Color(0xFF6704FF)
    val Error = Color(0xFFDC0E2A)
    private val DarkBackground = Color(0xFF1F1031)
    /** The light border violet, for secondary text and lines on dark backgrounds. */
    val Border = Color(0xFFEAE7F8)
    val Surface = Color(0xFFF8F8FC)
    val PrimaryVariant = Color(0xFF30244E)
    val SecondaryVariant = Color(0xFFE4E2F2)
    /** The light theme's background colour (LightColors.background). */
    val Background = White
    /** The light theme's colour on primary (LightColors.onPrimary). */
    val OnPrimary = OffWhite

    /**
     * Slots not passed here, such as error and the variants, take the lightColors defaults. The
     * surface literal has the same value as Surface.
     */
    val LightColors: Colors = lightColors(
        primary = Primary,
        secondary = Secondary,
        background = White,
        surface = Color(0xFFF8F8FC),
        onPrimary = OffWhite,
        onSecondary = Black,
        onBackground = Black
    )

    /**
     * Primary and Secondary trade places compared with the light palette. Slots not passed here
     * take the darkColors defaults.
     */
    val DarkColors: Colors = darkColors(
        primary = Secondary,
        secondary = Primary,
        background = DarkBackground,
        surface = DarkSurface,
        onPrimary = Black,
        onSecondary = OffWhite,
        onBackground = OnDarkBackground
    )

    /**
     * The border literal has the same value as Border.
     */
    val ExtendedLightColors = ExtendedColors(
        secondaryBackground = SecondaryBackground,
        secondarySurface = White,
        border = Color(0xFFEAE7F8)
    )

    /**
     * The border literal has the same value as PrimaryVariant. secondarySurface reuses the dark
     * palette's background.
     */
    val ExtendedDarkColors = ExtendedColors(
        secondaryBackground = DarkSecondaryBackground,
        secondarySurface = DarkBackground,
        border = Color(0xFF30244E)
    )
}
