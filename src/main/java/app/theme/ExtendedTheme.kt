/*
 * Wraps content in a MaterialTheme and also provides matching extra colours through a composition
 * local. ExtendedTheme follows the system dark setting unless told otherwise, and picks both
 * palettes from ThemeColors.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * This default is used only when the local is read outside an ExtendedTheme. All three of its
 * colours are Unspecified.
 */
val LocalExtendedColors: ProvidableCompositionLocal<ExtendedColors> = compositionLocalOf {
    ExtendedColors(
        secondaryBackground = Color.Unspecified,
        secondarySurface = Color.Unspecified,
        border = Color.Unspecified
    )
}

@Composable
fun ExtendedTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) ThemeColors.DarkColors else ThemeColors.LightColors
    val extendedColors = if (darkTheme) ThemeColors.ExtendedDarkColors else ThemeColors.ExtendedLightColors
    // The provider sits outside MaterialTheme, so all content can read both palettes.
    CompositionLocalProvider(LocalExtendedColors provides extendedColors) {
        MaterialTheme(colors = colors, content = content)
    }
}
