/*
 * Logs every Throwable it receives as a failed competitions search, and a single shared INSTANCE
 * can be passed wherever an RxJava error Consumer is expected.
 */
package app.favourites.ui

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

class CompetitionsErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.forest.error(throwable, "Competitions search failed")
    }
    companion object {

        val INSTANCE = CompetitionsErrorLogger()

    }
}
