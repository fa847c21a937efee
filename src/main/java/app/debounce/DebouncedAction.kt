/*
 * This is the no-argument counterpart of the value debouncer: each call restarts a delayMillis
 * timer, so action runs once calls stop.
 */
package app.debounce

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedAction(
    private val jobRef: Ref.ObjectRef<Job>,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The job is kept in jobRef, so this cancel reaches the previous call's timer.
        jobRef.element?.cancel()
        jobRef.element = scope.launch {
            delay(delayMillis)
            action()
        }
    }
}
