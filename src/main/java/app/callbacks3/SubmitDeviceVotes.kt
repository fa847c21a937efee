/*
 * Merges a vote record into prod/polls/device_data/deviceUuid/polls/pollIds and signals the
 * outcome on a CompletableEmitter.
 */
package app.callbacks3

import com.google.firebase.firestore.SetOptions
import app.callbacks.TaskResultAdapter
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

class SubmitDeviceVotes(
    val repository: PollRepository, val deviceUuid: String,
    val pollIds: String, val record: Map<String, Any?>
) : CompletableOnSubscribe {
    override fun subscribe(callback: CompletableEmitter) {
        // Merge mode leaves the document's other fields intact. TaskResultAdapter receives every
        // completion, and tryOnError ignores a failure that arrives after the emitter has already
        // terminated.
        repository.firestore.collection("prod/polls/device_data").document(deviceUuid)
            .collection("polls").document(pollIds).set(record, SetOptions.merge()).addOnCompleteListener(
                TaskResultAdapter(callback, 1)
            )
            .addOnFailureListener(OnFailureListener { error -> callback.tryOnError(error) })
    }
}
