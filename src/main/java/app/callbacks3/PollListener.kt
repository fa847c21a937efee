package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

/** Snapshot listener that emits the active polls to [emitter]. */
internal class PollListener(
    private val emitter: s6.d.a_2<List<Poll>>,
    private val owner: PollRepository
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // The error is checked first, so a failed event never emits polls; a null snapshot without
        // an error emits an empty list.
        when {
            error != null -> {
                ja.a_2.a.l(error, "Listen failed subscribeToActivePolls.")
                emitter.d(error)
            }
            snapshot != null -> emitter.b(owner.visiblePolls(snapshot))
            else -> emitter.b(emptyList())
        }
    }
}
