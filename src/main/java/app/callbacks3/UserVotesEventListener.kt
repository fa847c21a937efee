/*
 * Turns a Firestore query snapshot into one list of PollVote, parsing each document with
 * PollVoteParser, or reports the listen error to a SingleEmitter.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.logging.Timber
import app.polls.PollVoteParser
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.core.SingleEmitter

class UserVotesEventListener(
    val emitter: SingleEmitter<List<PollVote>>,
    val repository: PollRepository
) : EventListener<QuerySnapshot> {
    override fun onEvent(data: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val d = data

        // The error check comes before the data check. When both are null, nothing is emitted. A
        // Single accepts only its first result, so later snapshot events are dropped.
        if (error != null) {
            Timber.forest.error(error, "Listen failed fetchUserVotesForPoll.")
            emitter.onError(error)
        } else if (d != null) {
            emitter.onSuccess(
                d.map { snapshot ->
                    PollVoteParser.voteFromSnapshot(snapshot)
                }
            )
        }
    }
}
