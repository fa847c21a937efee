/*
 * Rx consumer that writes each throwable's message to the debug log; a null message is printed as
 * null.
 */
package app.main

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

object SessionErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.d("MainViewModel.addSubscriberForSession ${e.message}")
    }
}
