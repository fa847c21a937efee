/*
 * Removes the wrapped Firestore snapshot listener when RxJava cancels the emitter.
 */
package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration

class ListenerCanceller2(private val listener: ListenerRegistration) : io.reactivex.rxjava3.functions.Cancellable {
    override fun cancel() {
        listener.remove()
    }
}
