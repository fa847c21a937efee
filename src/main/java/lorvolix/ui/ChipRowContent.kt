/*
 * Holds every argument of CategoryChips so the chip row can be handed on wherever a @Composable ()
 * -> Unit is expected. The values are fixed when the object is built, and each invocation passes
 * them unchanged, in the same order.
 */
package lorvolix.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.lorvolix.VideoOrientation

class ChipRowContent(
    val selectedIndex: Int,
    val categories: List<String>,
    val videoOrientation: VideoOrientation,
    val modifier: Modifier,
    val showSavedReels: Boolean,
    val onCategorySelected: (Int) -> Unit,
    val onSavedReelsClick: () -> Unit,
    val selectLast: Boolean,
    val listState: LazyListState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CategoryChips(
            selectedIndex,
            categories,
            videoOrientation,
            modifier,
            showSavedReels,
            onCategorySelected,
            onSavedReelsClick,
            selectLast,
            listState,
        )
    }
}
