package app.callbacks3

import com.google.firebase.firestore.ListenerRegistration

/**
 * Cancelling removes the Firestore snapshot listener behind this registration.
 */
class PollsSubscriptionCanceller(private val registration: ListenerRegistration) : l6.d {
    override fun cancel() {
        registration.remove()
    }
}
