/*
 * Sends a tapped chip index to a callback: any index at or past the category count goes to
 * onSavedReelsClick when saved reels are shown, any other to onCategorySelected.
 */
package lorvolix.ui

class CategoryClickHandler(
    private val categories: List<String>,
    private val showSavedReels: Boolean,
    private val onSavedReelsClick: () -> Unit,
    private val onCategorySelected: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index >= categories.size && showSavedReels) {
            onSavedReelsClick()
        } else {
            onCategorySelected(index)
        }
    }
}
