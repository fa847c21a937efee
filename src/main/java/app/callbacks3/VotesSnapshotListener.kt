/*
 * Turns each Firestore query snapshot into a list of PollVote, one per document in snapshot order,
 * and emits that list; listen errors are logged and end the stream with an error.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.polls.PollVote
import app.logging.Timber
import app.polls.PollVoteParser
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class VotesSnapshotListener(
    emitter: ObservableEmitter<List<PollVote>>,
    private val repository: PollRepository,
) : EventListener<QuerySnapshot> {

    private val emitter: ObservableEmitter<List<PollVote>> = emitter

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // An error takes precedence over any value; a null value with no error emits nothing.
        if (error != null) {
            Timber.forest.warn(error, "Listen failed subscribeToVotes.")
            // An error the emitter does not accept is passed to RxJavaPlugins.onError rather than dropped.
            if (!emitter.tryOnError(error)) RxJavaPlugins.onError(error)
        } else if (value != null) {
            // An empty snapshot still emits an empty list, so subscribers see that no votes exist.
            val votes = value.map { document ->
                PollVoteParser.voteFromSnapshot(document)
            }
            emitter.onNext(votes)
        }
    }
}
