package errors

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed request of a native results screen; the screen keeps what it shows.
 */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Results request failed")
    }
}
