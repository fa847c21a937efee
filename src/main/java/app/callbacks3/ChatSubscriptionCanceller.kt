/*
 * Removes the Firestore listener registration when the owning emitter is disposed.
 */
package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration

class ChatSubscriptionCanceller(private val registration: ListenerRegistration) : io.reactivex.rxjava3.functions.Cancellable {
    override fun cancel() {
        registration.remove()
    }
}
