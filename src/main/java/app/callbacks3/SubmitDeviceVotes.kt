package app.callbacks3

import com.google.firebase.firestore.SetOptions
import completable.CompletableCreator.CompletableCallback
import reactive.CompletableSubscriber
import app.callbacks.MultiEventListener
import app.callbacks.UserLoadHandler

class SubmitDeviceVotes(
    val repository: PollRepository, val deviceUuid: String,
    val pollIds: String, val record: Map<String, Any?>
) : CompletableSubscriber {
    override fun submitRecord(callback: CompletableCallback) {
        // The merge keeps fields of the existing poll document that record does not name.
        // Completion and failure both report to the same callback.
        repository.firestore.collection("prod/polls/device_data").document(deviceUuid)
            .collection("polls").document(pollIds).set(record, SetOptions.merge()).addOnCompleteListener(
                MultiEventListener(callback)
            )
            .addOnFailureListener(UserLoadHandler(callback))
    }
}
