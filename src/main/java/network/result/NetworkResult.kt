package network.result

/**
 * The outcome of a network call made through [safeCall]: the value, or the status of the failure.
 */
sealed class NetworkResult<T> {
    data class Success<T>(val data: T) : NetworkResult<T>()

    data class Error<T>(val status: NetworkStatus) : NetworkResult<T>() {
        val error: NetworkStatus get() = status
    }
}
