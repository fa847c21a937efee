/*
 * Tracks which reel the pager is showing and reports it to the pager view model. sync() builds a
 * chain of small Flow wrappers: the item count gates the start, and each non-zero count restarts
 * observation of the pager's current page. Pages outside the loaded count are dropped, the rest
 * are mapped to their entities, and a reel equal to the previous one is suppressed. Every
 * collector forwards to the one after it, and PageChangeCollector turns each surviving entity into
 * an event.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.lorvolix.LorvoLixEntity

class PageSyncCoroutine(
    private val items: LazyPagingItems<LorvoLixEntity>,
    private val pagerState: PagerState,
    private val activity: VideoPagerActivity
) {
    // Once items are loaded, reports the reel shown on the current pager page.
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun sync() {
        // Example: the count goes from 0 to 20, so 0 is dropped and 20 starts page observation.
        // Page 3 passes the 3 < 20 check, and peek(3) supplies the entity. Swiping back to the
        // same reel emits nothing new.
        snapshotFlow { items.itemCount }
            .let { NonZeroIndexFlow(it) }
            .transformLatest<Int, Int> { page -> CurrentPageFlatMap(pagerState)(this, page) }
            .let { ValidIndexFlow(it, items) }
            .let { ItemFlow(it, items) }
            .distinctUntilChanged()
            .collect(PageChangeCollector(activity))
    }

    class CurrentPageProvider(private val pagerState: PagerState) : () -> Int {
        override fun invoke(): Int = pagerState.currentPage
    }

    /**
     * This filters counts of zero, not page indices, because it sits directly on the item count.
     */
    class NonZeroIndexFlow(private val upstream: Flow<Int>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(NonZeroIndexCollector(collector))
        }

        class NonZeroIndexCollector(
            private val downstream: FlowCollector<Int>
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                if (value != 0) {
                    downstream.emit(value)
                }
            }
        }
    }

    class ItemFlow(
        private val upstream: Flow<Int>,
        private val items: LazyPagingItems<LorvoLixEntity>
    ) : Flow<LorvoLixEntity> {
        override suspend fun collect(collector: FlowCollector<LorvoLixEntity>) {
            upstream.collect(ItemMapCollector(collector, items))
        }

        class ItemMapCollector(
            private val downstream: FlowCollector<LorvoLixEntity>,
            private val items: LazyPagingItems<LorvoLixEntity>
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // peek reads the loaded item without asking Paging to load more. A null slot, such
                // as a placeholder, is skipped.
                items.peek(value)?.let { item ->
                    downstream.emit(item)
                }
            }
        }
    }

    class PageChangeCollector(
        private val activity: VideoPagerActivity
    ) : FlowCollector<LorvoLixEntity> {
        override suspend fun emit(value: LorvoLixEntity) {
            activity.pagerViewModel.setAction(VideoPagerEvent.OnCurrentPageChanged(value))
        }
    }

    /**
     * The page argument is unused. transformLatest cancels the previous current-page flow whenever
     * a new count arrives, so only one observer runs at a time.
     */
    class CurrentPageFlatMap(private val pagerState: PagerState) {
        suspend operator fun invoke(downstream: FlowCollector<Int>, page: Int) {
            downstream.emitAll(snapshotFlow(CurrentPageProvider(pagerState)))
        }
    }

    class ValidIndexFlow(
        private val upstream: Flow<Int>,
        private val items: LazyPagingItems<LorvoLixEntity>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ValidIndexCollector(collector, items))
        }

        class ValidIndexCollector(
            private val downstream: FlowCollector<Int>,
            private val items: LazyPagingItems<LorvoLixEntity>
        ): FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // The count is read at emit time. An index left over from a shrunk list is
                // dropped, so peek stays in range.
                if (value < items.itemCount) {
                    downstream.emit(value)
                }
            }
        }
    }
}
