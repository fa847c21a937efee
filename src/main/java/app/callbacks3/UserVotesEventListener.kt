package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import logging.Logger
import reactive.Emitter

class UserVotesEventListener(
    val emitter: Emitter<List<*>>,
    val repository: PollRepository
) : EventListener<QuerySnapshot> {
    /**
     * Errors are logged and forwarded, and a snapshot emits all of its mapped votes. When data and
     * error are both null, nothing is emitted.
     */
    override fun onEvent(data: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val d = data

        if (error != null) {
            Logger.error(error, "Listen failed fetchUserVotesForPoll.")
            emitter.onError(error)
        } else if (d != null) {
            emitter.onSuccess(
                d.map { snapshot ->
                    with(repository.voteMapper) {
                        snapshot.voteFromSnapshot
                    }
                }
            )
        }
    }
}
