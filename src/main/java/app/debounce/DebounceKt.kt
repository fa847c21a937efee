package app.debounce

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun debounce(scope: CoroutineScope, delayMillis: Long = 300, destinationFunction: () -> Unit): DebouncedAction =
    /*
     * This Ref.ObjectRef<Job> instance will be referenced by the returned DebouncedAction,
     * which implements () -> Unit and acts as the debounced function
     */
    Ref.ObjectRef<Job>().run {
        // Each call creates its own job holder, so separate debouncers never cancel each other.
        DebouncedAction(this, scope, delayMillis, destinationFunction)
    }

fun debounce(scope: CoroutineScope, delayMillis: Long = 300, destinationFunction: (Any?) -> Unit): DebounceLauncher =
    Ref.ObjectRef<Job>().run {
        // Same as above, except the argument of the latest call is forwarded.
        DebounceLauncher(this, scope, delayMillis, destinationFunction)
    }
