package network.result

import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * A returned value becomes Success and any throwable other than cancellation becomes an Error; cancellation is rethrown.
 */
suspend fun <T> safeCall(call: suspend () -> T): NetworkResult<T> = try {
    NetworkResult.Success(call())
} catch (t: Throwable) {
    when (t) {
        is CancellationException -> throw t

        is HttpException -> {
            // Only HTTP 403 maps to GeoBlocked; every other failure, HTTP or not, is Unknown.
            if (t.code() == 403) NetworkResult.Error(NetworkStatus.GeoBlocked)
            else NetworkResult.Error(NetworkStatus.Unknown)
        }

        else -> {
            NetworkResult.Error(NetworkStatus.Unknown)
        }
    }
}
