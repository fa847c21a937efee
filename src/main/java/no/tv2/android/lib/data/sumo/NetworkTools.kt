/*
 * Sorts Retrofit failures into retryable network errors and others, then runs a suspending call
 * through retry with that test as its predicate, so only server errors and I/O failures are
 * retried.
 */
package no.tv2.android.lib.data.sumo

import backoff.retry
import retrofit2.HttpException
import java.io.IOException

// HTTP status codes (server errors) that are worth retrying
private val CODE_RANGE_TO_RETRY = (500..599)

/**
 * A 503 HttpException yields true and a 404 yields false; any IOException, or an exception whose
 * direct cause is one, also yields true.
 */
fun isRetrofitNetworkError(throwable: Throwable) =
    (throwable as? HttpException)?.shouldRetryHttpCode() == true
        || throwable is IOException
        || throwable.cause is IOException

suspend fun <T> retryOnRetrofitNetworkError(
    times: Int = 2,
    initialDelay: Long = 100, // 0.1 second
    maxDelay: Long = 1000, // 1 second
    factor: Double = 2.0,
    block: suspend () -> T,
): T = retry(
    times,
    initialDelay,
    maxDelay,
    factor,
    { isRetrofitNetworkError(it) },
    block
)

private fun HttpException.shouldRetryHttpCode(): Boolean =
    code() in CODE_RANGE_TO_RETRY
