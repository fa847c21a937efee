package app.polls2

import app.functions.Consumer2
import app.logging.AppLogger

/**
 * Error handler when votes could not be fetched.
 */
object VotesErrorHandler : Consumer2<Throwable> {
    override fun accept(throwable: Throwable) {
        // Only logs the error; poll state and UI stay unchanged.
        AppLogger.e("Failed to fetch votes $throwable")
    }
}
