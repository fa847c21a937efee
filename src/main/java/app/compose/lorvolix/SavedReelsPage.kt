package app.compose.lorvolix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel

/**
 * The saved-reels tab: a grid of the user's saved reels, two per row, each a muted looping preview
 * (see [VideoGridContent]); a tap opens the reels pager at that reel.
 */
@Composable
fun SavedReelsPage(modifier: Modifier, viewModel: SavedReelsPageViewModel) {
    val context = LocalContext.current
    val items = viewModel.pagedReels.collectAsLazyPagingItems()
    val gridState = rememberLazyGridState()
    val content = remember(context, gridState, items) { VideoGridContent(context, gridState, items) }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(top = 72.dp, start = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        content(this)
    }
}
