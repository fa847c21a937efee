/*
 * Fills a lazy list with one filter chip per text item, as a function object usable wherever a
 * LazyListScope lambda is expected. Clicking a chip passes its item to content.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SelectableChipColors

class ChipRowItems(

    private val values: List<ChipItem.TextItem>,

    private val colors: SelectableChipColors,

    private val selectedIndex: Int,

    private val enabled: Boolean,

    private val content: (ChipItem.TextItem) -> Unit

) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {

        // Only the chip whose index equals selectedIndex is selected; an index outside the list
        // selects none.
        lazyListScope.itemsIndexed(values) { index, value ->

            FilterChipItem(value, colors, index == selectedIndex, enabled) { content(value) }

        }

    }

}
