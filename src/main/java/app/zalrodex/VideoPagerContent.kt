/*
 * Shows reels in a pager and tracks which page counts as selected, whether sound is on, and
 * keyboard focus. An offset watcher updates the selection after swipes, a one-time effect jumps to
 * the source's first reel once items exist, and key events change sound.
 */
package app.zalrodex

import androidx.compose.foundation.focusable
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.paging.compose.LazyPagingItems
import app.lorvolix.LorvoLixEntity
import lorvolix.ui.LorvoLixPager
import lorvolix.ui.handleVolumeKey
import com.pridato.tv2.feature.lorvolix.ui.videopager.ReelSource
import kotlin.math.abs

@Composable
fun ContentUI(
    items: LazyPagingItems<LorvoLixEntity>,
    viewState: VideoPagerViewState,
    pagerState: PagerState,
    reelsType: ReelSource
) {
    // The seed comes from viewState only on first composition, because remember has no key.
    val selectedPage = remember { mutableIntStateOf(viewState.selectedIndex) }
    val soundEnabled = remember { mutableStateOf(false) }
    val requester = remember { FocusRequester() }

    // Take the current page as the selected page once the pager has settled.
    LaunchedEffect(Unit) {
        // An offset under 0.1 of a page counts as settled. For example, 0.05 while snapping to
        // page 3 selects page 3 before the animation ends.
        snapshotFlow { pagerState.currentPageOffsetFraction }
            .collect { offsetFraction ->
                if (abs(offsetFraction) < 0.1) {
                    if (selectedPage.intValue != pagerState.currentPage) {
                        selectedPage.intValue = pagerState.currentPage
                    }
                }
            }
    }

    // Initialize the Pager state once data loaded
    if (items.itemSnapshotList.items.isNotEmpty()) {
        // Runs when items first become non-empty. Pages appended later do not rerun it.
        LaunchedEffect(Unit) {
            reelsType.firstReelId?.let { firstReelId ->
                // Find the index of the first reel in the items.
                val index =
                    items.itemSnapshotList.items
                        .find { it.videoId == firstReelId }
                        ?.let { items.itemSnapshotList.items.indexOf(it) }
                        ?: -1
                // Skips a missing reel (-1) or one already current. Otherwise it sets the
                // selection directly instead of waiting for the offset watcher.
                if (index != -1 && pagerState.currentPage != index) {
                    pagerState.scrollToPage(index)
                    selectedPage.intValue = index
                }
            }
        }
    }

    LorvoLixPager(
        pagerState = pagerState,
        isActive = true,
        pagingItems = items,
        currentPage = selectedPage.intValue,
        isMuted = !soundEnabled.value,
        modifier =
            Modifier
                .focusRequester(requester)
                .onKeyEvent { keyEvent ->
                    soundEnabled.value =
                        keyEvent.nativeKeyEvent.handleVolumeKey(
                            soundEnabled = soundEnabled.value
                        )
                    // Returning false leaves the event unconsumed, so other handlers still see it.
                    false
                }
                .focusable()
                .onGloballyPositioned {
                    // Asks for focus again each time the pager is repositioned.
                    requester.requestFocus()
                },
        onPlayerEvent = { },
        onSoundToggle = { enabled ->
            soundEnabled.value = enabled
        },
    )
}
