package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.polls.PollVote

class VotesSnapshotListener(
    emitter: s6.d.a_2<List<PollVote>>,
    private val repository: PollRepository,
) : EventListener<QuerySnapshot> {

    private val emitter: i6.l_2<List<PollVote>> = emitter

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            ja.a_2.a.l(error, "Listen failed subscribeToVotes.")
            // An error the emitter does not accept is passed to A6.a_2.a rather than dropped.
            if (!emitter.d(error)) A6.a_2.a(error)
        } else if (value != null) {
            // There is one vote per document, in the snapshot's order.
            val votes = value.map { document ->
                with(repository.voteMapper) { document.voteFromSnapshot() }
            }
            emitter.b(votes)
        }
    }
}
