// Stand-in for androidx.paging:paging-compose (not served here): LazyPagingItems and
// collectAsLazyPagingItems(), presenting a Flow<PagingData> from the served paging-common runtime
// to Compose through androidx.paging.PagingDataPresenter.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * The items of a paged flow as Compose state: [itemCount], [itemSnapshotList] and [loadState]
 * recompose their readers when pages arrive. Reading an item with [get] tells the pager which
 * position is in use, so it loads the next pages; [peek] reads without that hint.
 */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {

    private val presenter = object : PagingDataPresenter<T>(AndroidUiDispatcher.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            itemSnapshotList = snapshot()
        }
    }

    var itemSnapshotList: ItemSnapshotList<T> by mutableStateOf(presenter.snapshot())
        private set

    val itemCount: Int
        get() = itemSnapshotList.size

    var loadState: CombinedLoadStates by mutableStateOf(INITIAL_LOAD_STATES)
        private set

    /** The item at [index] (null for a placeholder); also asks the pager to load around it. */
    operator fun get(index: Int): T? {
        presenter[index]
        return itemSnapshotList[index]
    }

    /** The item at [index] without asking for more pages. */
    fun peek(index: Int): T? = itemSnapshotList[index]

    /** Loads the data again from the start. */
    fun refresh() {
        presenter.refresh()
    }

    /** Retries the loads that failed. */
    fun retry() {
        presenter.retry()
    }

    internal suspend fun collectPagingData() {
        flow.collectLatest { presenter.collectFrom(it) }
    }

    internal suspend fun collectLoadState() {
        presenter.loadStateFlow.filterNotNull().collect { loadState = it }
    }

    private companion object {
        private val NOT_LOADING = LoadState.NotLoading(endOfPaginationReached = false)
        private val INITIAL_LOAD_STATES = CombinedLoadStates(
            refresh = LoadState.Loading,
            prepend = NOT_LOADING,
            append = NOT_LOADING,
            source = LoadStates(LoadState.Loading, NOT_LOADING, NOT_LOADING),
            mediator = null,
        )
    }
}

/**
 * Collects this paged flow for as long as the caller stays in the composition and presents it as
 * [LazyPagingItems]; [context] is the coroutine context the flow is collected in.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(
    context: CoroutineContext = EmptyCoroutineContext
): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(items) {
        if (context == EmptyCoroutineContext) items.collectPagingData()
        else withContext(context) { items.collectPagingData() }
    }
    LaunchedEffect(items) {
        if (context == EmptyCoroutineContext) items.collectLoadState()
        else withContext(context) { items.collectLoadState() }
    }
    return items
}
