/*
 * Each invocation cancels any pending job and schedules destination after delayMillis, so only the
 * last value of a burst is delivered.
 */
package app.debounce

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceLauncher(
    private val jobRef: Ref.ObjectRef<Job>,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val destination: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // For example, with a 300 ms delay, calls at 0 and 100 ms deliver only the second value,
        // at 400 ms.
        jobRef.element?.cancel()
        jobRef.element = scope.launch {
            delay(delayMillis)
            destination.invoke(value)
        }
    }
}
