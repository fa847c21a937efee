/*
 * A callback that launches a coroutine in the given scope and animates the pager to the page after
 * videoAtPage, but only when the captured page index equals videoAtPage.
 */
package lorvolix.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToNextPageAction(
    val coroutineScope: CoroutineScope,
    val currentPageIndex: Int,
    val videoAtPage: Int,
    val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Both indices are fixed when the object is built, so a call made after the page has
            // changed does nothing.
            if (currentPageIndex == videoAtPage) {
                pagerState.animateScrollToPage(videoAtPage + 1)
            }
        }
    }
}
