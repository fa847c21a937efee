package app.ui.components

/**
 * The edge of a tooltip that its arrow sits on.
 */
internal enum class ArrowLocation {
    TOP,
    BOTTOM,
}
