package app.callbacks3

import observable.ObservableCreator.EmitterSink
import reactive.Subscriber

class PollQuestionsSubscriber(
    val repository: PollRepository,
    val userId: String,
    val deviceUuid: String,
    val pollId: String
) : Subscriber {

    /**
     * Listens to the questions subcollection of one poll under the user/device document.
     * Cancelling the emitter removes the listener.
     */
    override fun subscribe(emitter: EmitterSink) {
        val documentId = PollRepository.documentIdFor(userId, deviceUuid)
        val collectionPath = PollRepository.collectionPathFor(deviceUuid, documentId)
        val context =
            repository.firestore.collection(collectionPath).document(documentId).collection("polls").document(pollId).collection("questions")
        val registration = context.addSnapshotListener(VotesSnapshotListener(emitter, repository))

        emitter.onCancel(QuestionsListenerCanceller(registration))
    }
}
