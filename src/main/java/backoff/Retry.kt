package backoff

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs [block]; while it fails with an error that [predicate] accepts, waits and tries again, up to
 * [times] retries. The wait starts at [initialDelay] ms and grows by [factor] up to [maxDelay] ms.
 * The last attempt's outcome (value or error) is the result.
 */
suspend fun <T> retry(
    times: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    predicate: (Throwable) -> Boolean,
    block: suspend () -> T,
): T {
    var currentDelay = initialDelay
    repeat(times) {
        try {
            return block()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            if (!predicate(error)) throw error
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}
