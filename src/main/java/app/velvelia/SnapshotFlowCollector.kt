package app.velvelia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import app.navigation2.LoadingState

class SnapshotFlowCollector(
    val state: MutableState<Boolean>
) : FlowCollector<LoadingState> {
    override suspend fun emit(value: LoadingState) {
        // Only a finished page changes the state; no other event sets it back to false.
        if (value == LoadingState.Finished) {
            state.value = true
        }
    }
}
