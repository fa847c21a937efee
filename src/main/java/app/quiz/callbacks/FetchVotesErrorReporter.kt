/*
 * Logs a failed vote fetch at debug level without rethrowing it.
 */
package app.quiz.callbacks

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

object FetchVotesErrorReporter : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        Timber.forest.debug("Failed to fetch votes $err")
    }
}
