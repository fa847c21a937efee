/*
 * Wraps the fragment's VideosGrid composable with all of its arguments captured at construction,
 * so the grid can be handed around and rendered later. The same state, paging items, pager state,
 * modifier and menu callback are passed on every call, so changed inputs need a new instance.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixActionHandler
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment

class ReelScreenContent(
    private val fragment: LorvoLixFragment,
    private val action: LorvoLixActionHandler,
    private val state: LorvoLixViewState,
    private val videosPagingItems: LazyPagingItems<LorvoLixEntity>,
    private val pagerState: PagerState,
    private val modifier: Modifier,
    private val onMenuClicked: (MenuItem) -> Unit,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun invoke() {
        fragment.VideosGrid(
            action,
            state,
            videosPagingItems,
            pagerState,
            modifier,
            onMenuClicked,
        )
    }
}
