package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import app.lorvolix.LorvoLixEntity
import app.lorvolix.VideoOrientation
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.ReelsEvent
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPlayer
import lorvolix.ui.ScrollToNextPageAction
import lorvolix.ui.orientationOf
import reelscreen.SeekDirection

/**
 * One page of the reels screen's vertical pager: the reel at [index] with its player, which plays
 * only while the page is the pager's current one. A page that settles as current stores its index
 * ([LorvoLixAction.VideoIndexChanged]) and its reel in [currentItem]. The page reports the shape
 * of the current reel's video and asks for full screen for a horizontal one. While
 * [isNestedPageScrollEnable] holds, a tap pauses or resumes the reel. At the end of a reel the
 * pager moves on to the next one.
 */
@UnstableApi
@Composable
fun ReelScreenContent(
    videosPagingItems: LazyPagingItems<LorvoLixEntity>,
    state: LorvoLixViewState,
    onAction: (LorvoLixAction) -> Unit,
    index: Int,
    pagerState: PagerState,
    isNestedPageScrollEnable: MutableState<Boolean>,
    previousPage: MutableIntState,
    currentItem: MutableState<LorvoLixEntity?>,
    onOrientationChange: (VideoOrientation) -> Unit,
    onRequestFullScreen: () -> Unit,
) {
    // A placeholder slot (still loading) draws nothing until its reel arrives.
    val reel = videosPagingItems[index] ?: return
    val isCurrentPage = pagerState.currentPage == index
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    val player = remember { mutableStateOf<ExoPlayer?>(null) }
    val currentOnOrientationChange = rememberUpdatedState(onOrientationChange)
    val currentOnRequestFullScreen = rememberUpdatedState(onRequestFullScreen)

    if (isCurrentPage) {
        LaunchedEffect(index) {
            currentItem.value = reel
            onAction(LorvoLixAction.VideoIndexChanged(index))
        }
    }

    // The video's size is known only once the first frames are decoded, so the shape is reported
    // from the player's size changes, for the current page only.
    DisposableEffect(player.value, isCurrentPage) {
        val activePlayer = player.value
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                if (isCurrentPage && activePlayer != null) {
                    val orientation = orientationOf(activePlayer)
                    currentOnOrientationChange.value(orientation)
                    if (orientation == VideoOrientation.HORIZONTAL) {
                        currentOnRequestFullScreen.value()
                    }
                }
            }
        }
        activePlayer?.addListener(listener)
        onDispose { activePlayer?.removeListener(listener) }
    }

    LorvoLixPlayer(
        lorvoLix = reel,
        isCurrentPage = isCurrentPage,
        modifier = Modifier.fillMaxSize(),
        canTogglePlayback = isNestedPageScrollEnable.value,
        isMuted = !state.isSoundEnabled,
        keepScreenOnListener = { keepOn -> if (isCurrentPage) view.keepScreenOn = keepOn },
        // The player does not know its page, so the page puts its index into seek reports.
        action = { action ->
            val event = (action as? LorvoLixAction.LastVideoIndexChanged)?.event
            if (event is ReelsEvent.Seek) {
                onAction(LorvoLixAction.LastVideoIndexChanged(event.copy(index = index)))
            } else {
                onAction(action)
            }
        },
        onPlaybackEnded = ScrollToNextPageAction(coroutineScope, pagerState.currentPage, index, pagerState),
        swipeDirection = if (pagerState.currentPage > index) SeekDirection.SWIPE_DOWN else SeekDirection.SWIPE_UP,
        swipeCompleted = true,
        onPlayerPrepared = { },
        onPlayerChanged = { player.value = it },
        loopPlayback = false,
    )
}
