/*
 * Lets disposing an RxJava emitter detach its Firestore listener, so snapshot callbacks stop.
 */
package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration

/** Removes a Firestore [ListenerRegistration] when cancelled. */
internal class RegistrationDisposable(private val listener: ListenerRegistration) : io.reactivex.rxjava3.functions.Cancellable {
    override fun cancel() {
        listener.remove()
    }
}
