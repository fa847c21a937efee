package app.polls2

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Timber

/**
 * Error handler when votes could not be fetched.
 */
object VotesErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Only logs the error; poll state and UI stay unchanged.
        Timber.forest.error("Failed to fetch votes $throwable")
    }
}
