/*
 * Throwable consumer that ignores the error and just invokes listener.
 */
package app.notifications

import io.reactivex.rxjava3.functions.Consumer

class ErrorHandler(val listener: () -> Unit) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        listener.invoke()
    }
}
