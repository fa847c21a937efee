package lorvolix.ui

import app.ui.components.ChipItem

/**
 * Builds one text chip per category, in order. With showSavedReels it appends a separator and a
 * bookmark chip, so three categories give five items.
 */
class ChipItemsProvider(
    private val categories: List<String>,
    private val showSavedReels: Boolean,
    private val savedReelsCategoryName: String
) : () -> List<ChipItem> {
    override fun invoke(): List<ChipItem> =
        categories.map { ChipItem.TextItem(it, null) }
            .toMutableList().apply {
                if (showSavedReels) {
                    add(ChipItem.Separator)
                    add(
                        ChipItem.TextItem(
                            text = savedReelsCategoryName,
                            icon = R.drawable.ic_bookmark
                        )
                    )
                }
            }
}
