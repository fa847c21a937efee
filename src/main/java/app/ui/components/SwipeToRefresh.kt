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

/**
 * Pull-to-refresh container: pulling [content] down (through nested scrolling) calls [onRefresh]
 * while [enable] is true; [state] says whether a refresh is running. The indicator is drawn over
 * the content at the top; [indicator] replaces the default spinner.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToRefresh(
    state: Boolean,
    onRefresh: () -> Unit,
    indicator: (@Composable BoxScope.(refreshing: Boolean) -> Unit)? = null,
    enable: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val pullState = rememberPullRefreshState(refreshing = state, onRefresh = onRefresh)
    Box(modifier = modifier.pullRefresh(pullState, enabled = enable)) {
        content()
        if (indicator != null) {
            indicator(state)
        } else {
            PullRefreshIndicator(
                refreshing = state,
                state = pullState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
