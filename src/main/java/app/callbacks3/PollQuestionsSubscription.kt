/*
 * Listens to the questions subcollection of one poll and feeds each snapshot to
 * UserVotesEventListener, which completes the Single.
 */
package app.callbacks3

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import com.pridato.tv2.domain.entities.polls.PollVote

class PollQuestionsSubscription(
    private val repository: PollRepository,
    private val parentId: String?,
    private val deviceUuid: String,
    private val pollId: String
) : SingleOnSubscribe<List<PollVote>> {
    override fun subscribe(emitter: SingleEmitter<List<PollVote>>) {
        // Both the document id and the collection path come from PollRepository helpers given
        // parentId and deviceUuid. The listened path is
        // collectionPath/fetchDocument/polls/pollId/questions.
        val fetchDocument = PollRepository.nonEmptyOr(parentId, deviceUuid)
        val collectionPath = PollRepository.collectionPathFor(deviceUuid, fetchDocument)

        val registration = repository.firestore
            .collection(collectionPath)
            .document(fetchDocument)
            .collection("polls")
            .document(pollId)
            .collection("questions")
            .addSnapshotListener(UserVotesEventListener(emitter, repository))

        // Disposing the Single removes the listener; without this call it would keep running after
        // disposal.
        emitter.setCancellable(PollQuestionsListenerCanceller(registration))
    }
}
