package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration
import reactivefunctions.Cancelable

class ListenerCanceller(val listener: ListenerRegistration) : Cancelable {
    /**
     * Removing the registration stops further snapshot callbacks to that listener.
     */
    override fun cancel() {
        listener.remove()
    }

}
