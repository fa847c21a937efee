/*
 * Builds the chip list: one icon-less text chip per category, then, only when showSavedReels is
 * set, a separator and a bookmark chip named savedReelsCategoryName. The separator takes an index,
 * so the saved chip sits at categories.size + 1.
 */
package lorvolix.ui

import com.pridato.tv2.R

import app.ui.components.ChipItem

class ChipItemsProvider(
    private val categories: List<String>,
    private val showSavedReels: Boolean,
    private val savedReelsCategoryName: String
) : () -> List<ChipItem> {
    override fun invoke(): List<ChipItem> =
        categories.map { ChipItem.TextItem(it, null) }
            .toMutableList<ChipItem>().apply {
                if (showSavedReels) {
                    add(ChipItem.Separator)
                    add(
                        ChipItem.TextItem(
                            value = savedReelsCategoryName,
                            drawableStart = R.drawable.ic_bookmark
                        )
                    )
                }
            }
}
