package tracking

/**
 * Screen-view tracking of an auth screen, told each time the screen is shown. Optional: the
 * screens take it as null when the app supplies none.
 */
fun interface ScreenTracker {
    fun screen()
}
