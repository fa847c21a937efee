package app.zalrodex

import androidx.paging.LoadState
import com.pridato.tv2.feature.lorvolix.ui.videopager.ReelSource
import kotlinx.coroutines.flow.FlowCollector

/**
 * We should only show load errors if the video type was a category video reel.
 */
class LoadErrorFilter<T : Any>(
    private val downstream: FlowCollector<T>,
    private val reelsType: ReelSource
) : FlowCollector<T> {

    /**
     * Only LoadState.Error values from a Category reel pass; all other values are dropped.
     */
    override suspend fun emit(value: T) {
        if (value is LoadState.Error && reelsType is ReelSource.ReelsCategory) {
            downstream.emit(value)
        }
    }
}
