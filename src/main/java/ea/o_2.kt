/*
 * Suspends a coroutine until a call reports back, then resumes it with the outcome. a and b both
 * cancel the call when the coroutine is cancelled, hand call.c a callback, and resume with a body,
 * an HttpException or the reported throwable. They differ only in how a successful response with a
 * null body is treated. c delivers an exception to a coroutine only after suspending it.
 */
package ea

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object o_2 {

    /**
     * Resumes with the body of a successful response, and resumes with HttpException for an
     * unsuccessful one.
     */
    @JvmStatic
    suspend fun <T> a(call: d<T>): T = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.c(object : f<T> {
            override fun a(call: d<T>, response: A_2<T>) {
                if (response.a.isSuccessful) {
                    val body = response.b
                    // A successful response without a body counts as a failure, with a message
                    // built from the names in the request's n_2 tag, and the !! throws if that tag
                    // is absent.
                    if (body == null) {
                        val invocation = call.request().tag(n_2::class.java)!!
                        continuation.resumeWithException(
                            KotlinNullPointerException(
                                "Response from ${invocation.a.name}.${invocation.c.name}" +
                                    " was null but response body type was declared as non-null"
                            )
                        )
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            // A failure reported by the callback resumes the coroutine with that same throwable.
            override fun b(call: d<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    /**
     * Same as a, except that a successful response resumes with its body even when it is null, so
     * T may be nullable, as in the Unit? case used by m_2.b_2.
     */
    @JvmStatic
    suspend fun <T> b(call: d<T>): T = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.c(object : f<T> {
            override fun a(call: d<T>, response: A_2<T>) {
                if (response.a.isSuccessful) {
                    continuation.resume(response.b)
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            override fun b(call: d<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    // Rethrows the exception only after a dispatch, so it always reaches the caller as a suspension result.
    @JvmStatic
    suspend fun c(e: Throwable): Nothing {
        suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
            Dispatchers.Default.dispatch(continuation.context) {
                continuation.intercepted().resumeWithException(e)
            }

            // Returning this marker makes the caller always suspend; resumption happens on
            // the caller's own dispatcher.
            COROUTINE_SUSPENDED
        }
    }
}
