package analytics.events

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ScreenObserverDisposable(
    private val observer: LifecycleEventObserver,
    private val lifecycleOwnerState: State<LifecycleOwner>,
) : DisposableEffectResult {

    private val registeredOwner: LifecycleOwner = lifecycleOwnerState.value

    override fun dispose() {
        // Removes from the owner the state held when this effect was created.
        registeredOwner.lifecycle.removeObserver(observer)
    }
}
