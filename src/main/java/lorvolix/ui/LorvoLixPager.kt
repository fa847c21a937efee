/*
 * Shows paged reels in a vertical pager, with one LorvoLixPlayer per loaded page, and routes the
 * player callbacks to the caller's handlers. Only the page equal to currentPage counts as current,
 * so only that page may change the screen-on flag. When playback ends, ScrollToNextPageAction
 * runs, and player changes go through a remembered PlayerReadyCallback. Scrolling is allowed only
 * while isActive is true.
 */
package lorvolix.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import reelscreen.SeekDirection as SwipeDirection
import app.lorvolix.VideoOrientation
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEvent
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPlayer

@Composable
fun LorvoLixPager(
    pagerState: PagerState,
    isActive: Boolean,
    pagingItems: LazyPagingItems<LorvoLixEntity>,
    currentPage: Int,
    isMuted: Boolean,
    modifier: Modifier = Modifier,
    onPlayerEvent: (PlayerEvent) -> Unit,
    onSoundToggle: (Boolean) -> Unit = DefaultSoundToggleHandler(),
    onOrientationChange: (VideoOrientation) -> Unit = DefaultOrientationHandler(),
    onPlayerReady: (ExoPlayer?) -> Unit = DefaultPlayerReadyHandler()
) {
    // The scope is remembered across recompositions and is handed to each page's
    // ScrollToNextPageAction.
    val coroutineScope = rememberCoroutineScope()
    // The screen stays on while the current reel plays.
    val view = LocalView.current

    // With beyondViewportPageCount set to 1, one page on each side of the visible page is also
    // composed.
    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 1, // Preload adjacent items
        userScrollEnabled = isActive // Only allow scrolling when active
    ) { page ->
        val lorvoLixEntity = pagingItems[page]

        // pagingItems[page] is null for a placeholder that has not loaded yet, and such a page
        // renders nothing.
        lorvoLixEntity?.let {
            val isCurrentPage = page == currentPage
            val isLastPage = page == pagingItems.itemCount - 1

            // Calculate swipe direction based on current page
            val swipeDirection = if (currentPage > page) {
                // For example, with currentPage at 3, page 2 gets SWIPE_DOWN, while page 3 or page
                // 4 gets SWIPE_UP, including the current page itself.
                SwipeDirection.SWIPE_DOWN
            } else {
                SwipeDirection.SWIPE_UP
            }

            val scrollAction = ScrollToNextPageAction(coroutineScope, page, currentPage, pagerState)

            // The callback is keyed on page, currentPage and onPlayerReady, so it is rebuilt only
            // when one of these changes, and onPlayerChanged stays the same object across other
            // recompositions.
            val playerReadyCallback = remember(page, currentPage, onPlayerReady) {
                PlayerReadyCallback(page, currentPage, onPlayerReady)
            }

            LorvoLixPlayer(
                lorvoLix = it,
                isCurrentPage = isCurrentPage,
                modifier = Modifier,
                canTogglePlayback = isActive,
                isMuted = isMuted,
                keepScreenOnListener = { keepOn -> if (isCurrentPage) view.keepScreenOn = keepOn },
                // The pager has no screen view model: it forwards the sound button and reports
                // play/pause as player events.
                action = { action ->
                    when (action) {
                        is LorvoLixAction.SoundToggled -> onSoundToggle(action.enabled)
                        is LorvoLixAction.Tracked -> onPlayerEvent(if (action.isResume) PlayerEvent.Playing else PlayerEvent.Paused)
                        else -> Unit
                    }
                },
                onPlaybackEnded = scrollAction,
                swipeDirection = swipeDirection,
                swipeCompleted = true,
                onPlayerPrepared = { player -> onOrientationChange(orientationOf(player)) },
                onPlayerChanged = playerReadyCallback,
                loopPlayback = false
            )
        }
    }
}
