/*
 * Shows a pager of paged reel items from the activity's pagerViewModel, opening on the page its UI
 * state marks as selected, with a back arrow drawn on top that closes the activity. Each
 * composition collects the paging flow and the lifecycle-aware UI state, builds the pager state,
 * and starts two coroutines on that pager state before drawing ContentUI.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.zalrodex.ContentUI
import com.pridato.tv2.R

class VideoPagerContent(private val viewModel: ReelSource, private val activity: VideoPagerActivity) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val videoItems = activity.pagerViewModel.reelsFlow.collectAsLazyPagingItems()
        val state by activity.pagerViewModel.uiState.collectAsStateWithLifecycle()
        // initialPage is used only when the pager state is first remembered, but the count lambda
        // reads itemCount each time, so the pager grows as more pages load.
        val pagerState = rememberPagerState(initialPage = state.selectedIndex) {
            videoItems.itemCount
        }
        // Both effects are keyed on the remembered pager state, so each starts once when entering
        // composition and is cancelled when leaving it.
        LaunchedEffect(key1 = pagerState) {
            PageSyncCoroutine(videoItems, pagerState, activity).sync()
        }
        LaunchedEffect(key1 = pagerState) {
            LoadStateCoroutine(videoItems, viewModel, activity).load()
        }

        // The icon is declared after ContentUI, so it is drawn on top of it.
        Box {
            ContentUI(videoItems, state, pagerState, viewModel)
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = "Back navigation",
                modifier = Modifier
                    .padding(start = 8.dp, top = 40.dp)
                    .size(32.dp)
                    .align(Alignment.TopStart)
                    .clickable(onClick = { activity.finish() }),
                tint = Color.White
            )
        }
    }
}
