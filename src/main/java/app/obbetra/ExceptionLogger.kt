/*
 * An RxJava error consumer that passes each throwable to Timber's forest error log.
 */
package app.obbetra

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Timber

object ExceptionLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.forest.error(error)
    }
}
