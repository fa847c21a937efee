package app.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onResume] and [onStop] on the lifecycle events of the composition's lifecycle owner,
 * while [isActive], and [onDispose] when this leaves composition or [key] changes. The observer is
 * added again for a new key or owner; the callbacks themselves are always the latest ones.
 */
@Composable
fun LifecycleEffect(
    key: Any? = Unit,
    isActive: Boolean = true,
    onResume: () -> Unit = {},
    onStop: () -> Unit = {},
    onDispose: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnResume = rememberUpdatedState(onResume)
    val currentOnStop = rememberUpdatedState(onStop)
    val currentOnDispose = rememberUpdatedState(onDispose)
    DisposableEffect(lifecycleOwner, key, isActive) {
        val observer = LifecycleEventObserver { _, event ->
            if (isActive) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> currentOnResume.value()
                    Lifecycle.Event.ON_STOP -> currentOnStop.value()
                    else -> Unit
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            currentOnDispose.value()
        }
    }
}
