package app.callbacks3

import observable.ObservableCreator.EmitterSink
import reactive.Subscriber

class DocumentQuestionsSubscriber(
    val repository: PollRepository,
    val collection: String,
    val id: String,
    val pollId: String

) : Subscriber{

    /**
     * Listens to the poll document itself, not its questions. Cancelling the emitter detaches the
     * listener.
     */
    override fun subscribe(emitter: EmitterSink) {
        val context = repository.firestore.collection(collection).document(id).collection("polls")
            .document(pollId).addSnapshotListener(SnapshotEventListener(emitter, 0))

        emitter.onCancel(HistoryListenerCanceller(context))
    }

}
