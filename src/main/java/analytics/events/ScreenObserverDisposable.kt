package analytics.events

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ScreenObserverDisposable(
    private val observer: LifecycleEventObserver,
    private val lifecycleOwnerState: State<LifecycleOwner>,
) : DisposableEffectResult {

    override fun dispose() {
        // Removes from whichever owner the state holds at dispose time.
        lifecycleOwnerState.value.lifecycle.removeObserver(observer)
    }
}
