package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration

class ListenerCanceller2(private val listener: ListenerRegistration) : l6.d {
    /**
     * Detaches the Firestore listener so its callback stops firing.
     */
    override fun cancel() {
        listener.remove()
    }
}
