/*
 * Completes a Single from a coroutine's outcome through the emitter cast to a6.a_2.a_3: b0
 * delivers the value and a0 the failure. If a(cause) returns false or throws, or delivering a
 * value throws, the throwable is passed to i7.j.b with c_3.
 */
package app.belvaren

import kotlin.coroutines.CoroutineContext

class SingleCoroutine<T>(
    context: CoroutineContext,
    private val emitter: N5.n_2<T>
) : c7.a_2<T>(context, false, true) {
    override fun a0(handled: Boolean, cause: Throwable) {
        try {
            if ((emitter as a6.a_2.a_3).a(cause)) {
                return
            }
        } catch (e: Throwable) {
            // The emitter's own exception is kept on cause, so the single throwable passed on
            // below carries both.
            cause.addSuppressed(e)
        }
        i7.j.b(c_3, cause)
    }

    override fun b0(value: T) {
        try {
            val observer = emitter as a6.a_2.a_3
            val disposable = observer.get()

            if (disposable != S5.c.DISPOSED) {
                // The atomic swap decides delivery: only the call that takes out a value other
                // than DISPOSED goes on, so a second b0 finds DISPOSED and does nothing.
                val disposableAndSet = observer.getAndSet(S5.c.DISPOSED)

                if (disposableAndSet != S5.c.DISPOSED) {
                    val obj = observer.a

                    try {
                        if (value == null) {
                            obj.onError(NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."))
                        } else {
                            obj.onSuccess(value)
                        }
                    } finally {
                        disposableAndSet?.dispose()
                    }
                }
            }
        } catch (e1: Throwable) {
            i7.j.b(c_3, e1)
        }
    }
}
