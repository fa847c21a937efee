package extensions

import com.auth0.android.NetworkErrorException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [block]; when it fails with a network error (an IOException or Auth0's
 * NetworkErrorException anywhere in the cause chain) it runs it again, up to [times] attempts in
 * all. Any other error, and the last attempt's error, is rethrown unchanged.
 */
suspend fun <T> retryOnNetwork(times: Int, block: suspend () -> T): T {
    repeat(times - 1) {
        try {
            return block()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            if (!error.isNetworkError()) throw error
        }
    }
    return block()
}

private fun Throwable.isNetworkError(): Boolean =
    generateSequence(this) { it.cause.takeIf { cause -> cause !== it } }
        .any { it is IOException || it is NetworkErrorException }
