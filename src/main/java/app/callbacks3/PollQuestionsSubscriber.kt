/*
 * Streams the votes stored under one poll's questions subcollection. It first picks a document id
 * from userId and deviceUuid and derives the collection path. It then attaches a snapshot listener
 * that hands each event to VotesSnapshotListener.
 */
package app.callbacks3

import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class PollQuestionsSubscriber(
    val repository: PollRepository,
    val userId: String?,
    val deviceUuid: String,
    val pollId: String
) : ObservableOnSubscribe<List<PollVote>> {

    override fun subscribe(emitter: ObservableEmitter<List<PollVote>>) {
        val documentId = PollRepository.nonEmptyOr(userId, deviceUuid)
        val collectionPath = PollRepository.collectionPathFor(deviceUuid, documentId)
        val context =
            repository.firestore.collection(collectionPath).document(documentId).collection("polls").document(pollId).collection("questions")
        val registration = context.addSnapshotListener(VotesSnapshotListener(emitter, repository))

        // Disposing or terminating the Observable runs this canceller, which holds the questions
        // registration.
        emitter.setCancellable(PollQuestionsListenerCanceller(registration))
    }
}
