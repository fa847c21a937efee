/*
 * Scrolls a lazy list so an item is centered; an item that is not visible is only scrolled into
 * view, not centered.
 */
package allera

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.animateScrollAndCentralizeItem(index: Int) {
    val itemInfo = this.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    if (itemInfo != null) {
        val center = this.layoutInfo.viewportEndOffset / 2
        val childCenter = itemInfo.offset + itemInfo.size / 2
        // Example: an end offset of 1000, an item offset of 600 and a size of 200 give 700 - 500,
        // a 200px scroll.
        animateScrollBy((childCenter - center).toFloat())
    } else {
        animateScrollToItem(index)
    }
}
