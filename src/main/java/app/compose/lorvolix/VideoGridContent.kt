package app.compose.lorvolix

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.videopager.ReelSource
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity

/**
 * Video grid content with visibility tracking per item
 */
@OptIn(ExperimentalFoundationApi::class)
class VideoGridContent(private val context: Context, private val gridState: LazyGridState, private val items: LazyPagingItems<LorvoLixEntity>) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // peek builds keys without triggering page loads; slots not loaded yet fall back to their
        // index as key.
        scope.items(count = items.itemCount, key = { index -> items.peek(index)?.videoId ?: index }) { index ->
            val video = items[index]!!
            // Track if this item is currently visible in the grid
            val isVisible = remember { mutableStateOf(gridState.layoutInfo.visibleItemsInfo.any { it.key == video.videoId }) }

            // Update visibility on scroll state changes
            LaunchedEffect(gridState, video.videoId) { ItemVisibilityEffect(gridState, video.videoId, isVisible) }

            // Indexing items, unlike peek, reports access to paging so pages near this position
            // get loaded; the item must already be non-null.
            // A preview plays only while it is visible and the grid is not scrolling.
            ReelPreviewItem(items[index]!!, autoPlay = isVisible.value && !gridState.isScrollInProgress, muted = true, modifier = Modifier.animateItemPlacement().clickable {
                // The tapped grid index is handed to the pager through SavedReels.
                val intent = VideoPagerActivity.createIntent(context, ReelSource.SavedReels(index))
                context.startActivity(intent)
            })
        }
    }
}
