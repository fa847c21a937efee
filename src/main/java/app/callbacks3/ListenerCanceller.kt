/*
 * Adapts a Firestore ListenerRegistration to RxJava's Cancellable, so cancelling removes that
 * listener.
 */
package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration
import io.reactivex.rxjava3.functions.Cancellable

class ListenerCanceller(val listener: ListenerRegistration) : Cancellable {
    override fun cancel() {
        listener.remove()
    }

}
