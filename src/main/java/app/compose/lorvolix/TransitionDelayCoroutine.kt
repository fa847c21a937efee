package app.compose.lorvolix

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// Waits briefly, then moves the transition target to the flag of the current UI state.
class TransitionDelayCoroutine(
    private val visibleState: MutableTransitionState<Boolean>,
    private val uiState: State<ReelPreviewItemState>
) {
    suspend fun run() {
        // 500 ms pause before the target changes; cancelling the coroutine during it leaves the
        // target unchanged.
        delay(500)
        visibleState.targetState = uiState.value.isLoading
    }
}
