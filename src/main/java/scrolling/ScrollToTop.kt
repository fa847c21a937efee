package scrolling

/**
 * A screen whose list can be scrolled back to its start (as when its tab is selected again).
 */
interface ScrollToTop {
    fun scrollToTop()
}
