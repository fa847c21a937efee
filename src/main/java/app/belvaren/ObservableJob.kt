/*
 * Drains a coroutine flow into an Rx-style emitter from inside a coroutine scope. runJob collects
 * the flow through FlowEmitter, which forwards each non-null item with emitter.a.onNext. It then
 * finishes the emitter with the local complete(), both on normal end and on cancellation. Any
 * other failure goes to emitter.b, and to i7.j.b with the coroutine context only if that returns
 * false.
 */
package app.belvaren

import c7.I_2
import java.util.concurrent.CancellationException

class ObservableJob(
    private val flow: g7.f<Any>,
    private val emitter: Z5.b_2.a_2<Any>,
) {
    suspend fun I_2.runJob() {
        fun Z5.b_2.a_2<Any>.complete() {
            if (!a()) {
                try {
                    a.onComplete()
                } finally {
                    // This runs in finally, so the emitter is disposed even when onComplete
                    // throws.
                    S5.c.dispose(this)
                }
            }
        }

        try {
            flow.collect(FlowEmitter(emitter))
            emitter.complete()
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                if (!emitter.b(e)) {
                    i7.j.b(coroutineContext, e)
                }
            } else {
                emitter.complete()
            }
        }
    }

    class FlowEmitter<T>(private val emitter: Z5.b_2.a_2<T>): g7.g<T> {
        override suspend fun emit(value: T) {
            // A flow may emit null, which the Rx emitter does not accept.
            if (value == null) {
                val e = NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.")
                if (!emitter.b(e)) {
                    g6.a_2.b(e)
                }
                return
            }
            if (!emitter.a()) {
                emitter.a.onNext(value)
            }
        }
    }


}
