package screen

/**
 * A screen listing tournaments that a second tap on its tab brings back to the top.
 */
interface TournamentsView {
    fun scrollToTop()
}
