/*
 * Watches the pager's scroll offset. When the pager settles on a page other than the recorded one,
 * it records that page and restarts the loading-flag timer. Collecting a snapshotFlow does not
 * finish by itself, so the caller stays suspended here until cancelled.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import app.logging.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

private suspend fun PagerPageObserverCoroutine(
    pagerState: PagerState,
    scope: CoroutineScope,
    pageState: MutableIntState,
    fragment: LorvoLixFragment,
    loadingVisible: MutableState<Boolean>,
) {
    snapshotFlow { (pagerState).currentPageOffsetFraction }.collect { fraction ->
        // Only react once the pager has (almost) settled on a page
        if (abs(fraction) < 0.1 && pageState.intValue != pagerState.currentPage) {
            Timber.d("Reel set page ${pagerState.currentPage}")
            // For example, an offset of 0.05 on page 3 while pageState holds 2 sets pageState to
            // 3. Later offsets on page 3 then do nothing.
            pageState.intValue = pagerState.currentPage
            // The timer runs in the outer scope, so its delay does not block collection of later
            // offset changes.
            scope.launch {
                RemoteConfigDelayCoroutine(fragment, loadingVisible)
            }
        }
    }
}
