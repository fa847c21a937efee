package app.callbacks3

import com.google.firebase.firestore.SetOptions
import completable.CompletableCreator.CompletableCallback
import reactive.CompletableSubscriber
import app.callbacks.TaskResultAdapter
import app.callbacks.ViewModelTaskRunner

class SubmitCollectionRecord(
    val repository: PollRepository,
    val collectionToSubmit: String, val idToSubmit: String,
    val pollIds: String, val record: Map<String, Any?>
) : CompletableSubscriber {

    override fun submitRecord(callback: CompletableCallback) {
        // The same merge write as the device path, but into a collection and document the caller
        // chooses. Both listeners report to callback.
        repository.firestore.collection(collectionToSubmit).document(idToSubmit).collection("polls")
            .document(pollIds).set(record, SetOptions.merge()).addOnCompleteListener(TaskResultAdapter(callback, 1))
            .addOnFailureListener(ViewModelTaskRunner(callback, 1))
    }
}
