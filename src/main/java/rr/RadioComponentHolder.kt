package rr

/**
 * Process-wide holder of the radio component. The app sets it before the radio service is started.
 */
object RadioComponentHolder {
    lateinit var component: Any
}
