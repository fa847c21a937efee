/*
 * Renders the reel pager inside a Box and links it to state owned by the caller. Values flow down
 * as plain reads, and changes flow back up through lambdas that write into the caller's
 * MutableState holders.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import app.orientation.VideoOrientation
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import lorvolix.ui.LorvoLixPager

@Composable
fun BoxScope.PagerContent(
    viewModel: LorvoLixViewState,
    pagerState: PagerState,
    pagingItems: LazyPagingItems<LorvoLixEntity>,
    onAction: LorvoLixAction,
    onEvent: (VideoOrientation) -> Unit,
    loadingVisible: MutableState<Boolean>,
    pageIndex: MutableIntState,
    keepScreenOn: MutableState<Boolean>,
    playerState: MutableState<ExoPlayer?>,
) {
    // Reading loadingVisible, pageIndex and isSoundEnabled here makes this function recompose when
    // they change. The two callbacks store the screen-on flag and the current ExoPlayer for the
    // caller, while actions and orientation changes pass straight through.
    LorvoLixPager(
        pagerState = pagerState,
        loadingVisible = loadingVisible.value,
        pagingItems = pagingItems,
        currentPage = pageIndex.intValue,
        isSoundEnabled = viewModel.isSoundEnabled,
        onAction = onAction,
        onKeepScreenOn = { keepScreenOn.value = it },
        onOrientationChange = onEvent,
        onPlayerChanged = { playerState.value = it },
    )
}
