/*
 * Adds timeout scheduling to a C0_2 subclass by handing every invokeOnTimeout call, with its
 * arguments unchanged, to O_2.a.
 */
package app.dispatch

import c7.C0_2
import c7.O_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle

abstract class AbstractDelayedDispatcher : C0_2(), Delay {
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return O_2.a.invokeOnTimeout(timeMillis, block, context)
    }
}
