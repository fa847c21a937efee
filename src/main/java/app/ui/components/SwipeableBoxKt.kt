/*
 * Wraps content in a box that reacts to pull-to-refresh gestures and draws a refresh indicator
 * over it. The pull state is remembered from isRefreshing and onRefresh, and enabled turns only
 * the gesture off.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SwipeableBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    val state = rememberPullRefreshState(isRefreshing, onRefresh = onRefresh)

    Box(
        modifier = modifier.pullRefresh(state, enabled = enabled),
    ) {
        content()

        // Drawn after content so it sits on top of it, pinned to the top centre and showing
        // isRefreshing.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
