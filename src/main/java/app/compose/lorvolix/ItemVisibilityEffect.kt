package app.compose.lorvolix

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Keeps [isVisible] equal to whether the grid item keyed [videoId] is laid out on screen. Suspends
 * until cancelled; run it from a LaunchedEffect.
 */
suspend fun ItemVisibilityEffect(gridState: LazyGridState, videoId: String, isVisible: MutableState<Boolean>) {
    snapshotFlow { gridState.layoutInfo.visibleItemsInfo.any { it.key == videoId } }
        .distinctUntilChanged()
        .collect { isVisible.value = it }
}
