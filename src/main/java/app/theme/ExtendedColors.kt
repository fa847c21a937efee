/*
 * Holds the three theme colours that the Material palette does not have.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class ExtendedColors(
    val secondaryBackground: Color,
    val secondarySurface: Color,
    val border: Color
)
