/*
 * Watches the paging refresh state and, for each state that LoadErrorFilter passes on, asks the
 * pager view model to initialise from the source's first reel. load() starts the collection and
 * the nested collector sends the event.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

import androidx.compose.runtime.snapshotFlow
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.FlowCollector
import app.zalrodex.LoadErrorFilter
import app.lorvolix.LorvoLixEntity

class LoadStateCoroutine(
    private val items: LazyPagingItems<LorvoLixEntity>,
    private val source: ReelSource,
    private val activity: VideoPagerActivity
) {
    /**
     * Suspends for as long as the refresh state is observed, so it should run in a coroutine
     * scoped to the screen.
     */
    suspend fun load() {
        snapshotFlow { items.loadState.refresh }
            .collect(
                LoadErrorFilter(LoadStateCollector(source, activity), source)
            )
    }

    class LoadStateCollector(
        private val source: ReelSource,
        private val activity: VideoPagerActivity
    ) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            // The emitted state is never read. A SavedReels source has a null first id, so nothing
            // is sent for it.
            source.firstReelId?.let {
                activity.pagerViewModel.setAction(
                    VideoPagerEvent.Init(
                        ReelSource.Predefined(
                            listOf(it), it
                        )
                    )
                )
            }
        }
    }
}
