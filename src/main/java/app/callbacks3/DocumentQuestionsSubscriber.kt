/*
 * Emits Boolean values for the document collection/id/polls/pollId by passing its snapshot events
 * to SnapshotEventListener with kind 0. The registration goes to setCancellable inside
 * HistoryListenerCanceller, so disposing the Observable triggers that canceller.
 */
package app.callbacks3

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class DocumentQuestionsSubscriber(
    val repository: PollRepository,
    val collection: String,
    val id: String,
    val pollId: String

) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val context = repository.firestore.collection(collection).document(id).collection("polls")
            .document(pollId).addSnapshotListener(SnapshotEventListener(emitter, 0))

        emitter.setCancellable(HistoryListenerCanceller(context))
    }

}
