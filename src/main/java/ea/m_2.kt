/*
 * Turns an invocation into a return value: a builds an r_2 from the receiver, the arguments, the
 * stored factory and converter, and passes it to the subclass's c. a_2 returns what d.b gives for
 * that call. b_2 and c take the caller's Continuation from the last argument and start a
 * suspending block on it, so their result is either the value or COROUTINE_SUSPENDED. Errors
 * thrown while starting are not thrown straight back; they are passed to o_2.c, which delivers
 * them after a suspension.
 */
package ea

import app.callbacks.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class m_2<ResponseT, ReturnT>(
    val a: z_2,
    val b: Call.Factory,
    val c: h<ResponseBody, ResponseT>,
) : C_2<ReturnT>() {

    /**
     * The cast is unchecked, so whatever the subclass returns, including COROUTINE_SUSPENDED,
     * passes through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun a(o: Any?, os: Array<Any?>): ReturnT? {
        return this.c(r_2(a, o, os, b, c), os) as ReturnT?
    }

    /**
     * Subclass hook that receives the built call and the raw argument array and returns what the
     * invocation should return.
     */
    abstract fun c(call: r_2<ResponseT>, args: Array<Any?>): Any?

    class b_2<ResponseT>(
        a: z_2,
        b: Call.Factory,
        c: h<ResponseBody, ResponseT>,
        val d: e<ResponseT, d<ResponseT>>,
        val f: Boolean,
    ) : m_2<ResponseT, Any?>(a, b, c) {
        val e: Boolean = false

        @Suppress("UNCHECKED_CAST")
        override fun c(call: r_2<ResponseT>, args: Array<Any?>): Any? {
            // The value d.b returns for this call is what the o_2 helpers below await.
            val c = d.b(call)

            // The caller must put its Continuation last, and an empty array or another type in
            // that slot throws before any call is made.
            val continuation = args[args.size - 1] as Continuation<Any?>

            // The suspending call runs on the continuation that the caller passed as the last argument.
            return try {
                (when {
                    // With f set, o_2.b is used, which resumes with the body even when it is null;
                    // otherwise o_2.a fails on a null body.
                    f -> suspend { o_2.b(c as d<Unit?>) }
                    e -> suspend { o_2.b(c) }
                    else -> suspend { o_2.a(c) }
                }).startCoroutineUninterceptedOrReturn(continuation)
            } catch (e: VirtualMachineError) {
                throw e
            } catch (e: ThreadDeath) {
                throw e
            } catch (e: LinkageError) {
                throw e
            } catch (e: Throwable) {
                (suspend { o_2.c(e) }).startCoroutineUninterceptedOrReturn(continuation)
            }
        }
    }

    /**
     * Variant that awaits the call itself: cancelling the coroutine cancels the call, and the
     * outcome arrives through a ContinuationCallback wrapping the cancellable continuation.
     */
    class c<ResponseT>(
        a: z_2,
        b: Call.Factory,
        c: h<ResponseBody, ResponseT>,
        val d: e<ResponseT, d<ResponseT>>,
    ) : m_2<ResponseT, Any?>(a, b, c) {
        override fun c(call: r_2<ResponseT>, args: Array<Any?>): Any? {
            val c = d.b(call)

            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>
            // Only Exception is caught here, so an Error raised while starting propagates to the
            // caller directly.
            return try {
                (suspend {
                    suspendCancellableCoroutine<Any?> { cancellable ->
                        cancellable.invokeOnCancellation { c.cancel() }
                        c.c(ContinuationCallback(cancellable))
                    }
                }).startCoroutineUninterceptedOrReturn(continuation)
            } catch (e: Exception) {
                (suspend { o_2.c(e) }).startCoroutineUninterceptedOrReturn(continuation)
            }
        }
    }

    /**
     * Non-suspending variant that returns d.b's result for the call unchanged and ignores the
     * arguments.
     */
    class a_2<ResponseT, ReturnT>(
        a: z_2,
        b: Call.Factory,
        c: h<ResponseBody, ResponseT>,
        val d: e<ResponseT, ReturnT>,
    ) : m_2<ResponseT, ReturnT>(a, b, c) {
        override fun c(call: r_2<ResponseT>, args: Array<Any?>): Any? {
            return d.b(call)
        }
    }
}
