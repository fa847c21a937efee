package rd

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed request for a person of the native statistics screens.
 */
class ErrorConsumer private constructor() : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Person request failed")
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorConsumer()
    }
}
