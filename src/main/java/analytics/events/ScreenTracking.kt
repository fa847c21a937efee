/*
 * Tracks a screen view on every resume while composed: a resume observer is added to the current
 * lifecycle owner and removed when the effect is disposed.
 */
package analytics.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.tracking.TrackingControllerProvider

@Composable
fun TrackScreen(screenName: String) {
    val lifecycleOwnerState = rememberUpdatedState(LocalLifecycleOwner.current)
    // The cast fails unless the application implements the provider.
    val snowplowProvider = LocalContext.current.applicationContext as TrackingControllerProvider

    // A changed screenName disposes the old observer and registers a new one.
    DisposableEffect(screenName) {
        val observer = ScreenResumeObserver(snowplowProvider, screenName)

        lifecycleOwnerState.value.lifecycle.addObserver(observer)

        ScreenObserverDisposable(observer, lifecycleOwnerState)
    }
}
