/*
 * Removes a Firestore snapshot listener when the RxJava emitter holding this Cancellable is
 * disposed.
 */
package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration
import io.reactivex.rxjava3.functions.Cancellable

class PollListenerCanceller(private val registration: ListenerRegistration) : Cancellable {
    override fun cancel(): Unit {
        registration.remove()
    }
}
