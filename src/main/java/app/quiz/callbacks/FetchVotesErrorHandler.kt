package app.quiz.callbacks

import app.logging.a_2

/**
 * Logs a failed vote fetch with the error's string form. The error is not rethrown.
 */
object FetchVotesErrorHandler : l6.e<Throwable> {
    override fun accept(err: Throwable) {
        a_2.a.a("Failed to fetch votes $err")
    }
}
