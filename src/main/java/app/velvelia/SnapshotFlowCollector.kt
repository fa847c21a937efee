package app.velvelia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import app.navigation2.NavigationEvent

class SnapshotFlowCollector(
    val state: MutableState<Boolean>
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        // Only Ready changes the state; no other event sets it back to false.
        if (value == NavigationEvent.Ready) {
            state.value = true
        }
    }
}
