/*
 * Supplies the fallback arrow position: top location, horizontal offset 0.5.
 */
package app.ui.components

internal object ArrowPositionDefaults {
    val DefaultArrowPosition = ArrowPosition(
        location = ArrowLocation.TOP,
        horizontalOffset = 0.5f
    )
}
