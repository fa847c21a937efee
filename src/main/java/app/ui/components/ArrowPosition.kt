/*
 * Pairs an arrow location with a horizontal offset for placing tooltip arrows.
 */
package app.ui.components

internal data class ArrowPosition(
    val location: ArrowLocation,
    val horizontalOffset: Float
)
