/*
 * Puts the pager back on the view state's last video index, then reports a category-changed
 * tracking event for the item now on screen. The jump happens first so that the event describes
 * the item at the restored position.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.ReelTracking
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixActionHandler
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixUiAction

private suspend fun ReelPageTrackerCoroutine(
    fragment: LorvoLixFragment,
    pagerState: PagerState,
    pagingItems: LazyPagingItems<LorvoLixEntity>,
    pageState: MutableIntState,
    onAction: LorvoLixActionHandler,
    playerState: MutableState<ExoPlayer>,
) {
    val viewState = with(fragment) { viewModel.stateHolder.uiState.value as LorvoLixViewState }
    // A null lastVideoIndex falls back to the first page.
    val page = viewState.lastVideoIndex ?: 0
    // Scrolls only when the pager is elsewhere, and keeps pageState equal to the restored page.
    if (pagerState.currentPage != page) {
        pagerState.scrollToPage(page)
        pageState.intValue = page
    }
    if (pagingItems.itemCount > 0) {
        val item = pagingItems[pagerState.currentPage]
        item?.let {
            val player = playerState.value
            with(fragment) {
                // Player times are converted from milliseconds to whole seconds by integer
                // division, so 125900 ms becomes 125. A null title is sent as empty text.
                onAction(
                    LorvoLixUiAction.Track(
                        ReelTracking.ReelTrackingEvent(
                            videoId = it.videoId,
                            title = it.title.orEmpty(),
                            duration = (player?.duration ?: 0L) / 1000,
                            position = (player?.currentPosition ?: 0L) / 1000,
                            eventType = ReelEventType.CATEGORY_CHANGED,
                        ),
                    ),
                )
            }
        }
    }
}
