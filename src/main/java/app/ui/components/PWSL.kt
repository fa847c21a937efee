package app.ui.components

/**
 * Fixed sizes of the shared components.
 */
object PWSL {
    object Navigation {
        object UI {
            /** The drag distance, in pixels, after which a SwipeableBox settles on a side. */
            const val SwipeableDragMinimum = 120
        }
    }
}
