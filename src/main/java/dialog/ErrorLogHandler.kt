/*
 * Feed error callback that only logs the throwable's message at debug level.
 */
package dialog

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

internal object ErrorLogHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.forest.debug("fetchInAppMessages onError ${throwable.message}")
    }
}
