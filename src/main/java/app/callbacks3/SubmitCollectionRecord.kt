/*
 * Writes one record into collection/id/polls/pollId and reports the result through a Completable.
 * Completion goes to TaskResultAdapter with kind 1, and failures go to tryOnError.
 */
package app.callbacks3

import com.google.firebase.firestore.SetOptions
import app.callbacks.TaskResultAdapter
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

class SubmitCollectionRecord(
    val repository: PollRepository,
    val collectionToSubmit: String, val idToSubmit: String,
    val pollIds: String, val record: Map<String, Any?>
) : CompletableOnSubscribe {

    override fun subscribe(callback: CompletableEmitter) {
        // SetOptions.merge keeps fields already in the document that record leaves out. Once the
        // emitter has terminated, tryOnError drops a late error instead of sending it to RxJava's
        // global handler.
        repository.firestore.collection(collectionToSubmit).document(idToSubmit).collection("polls")
            .document(pollIds).set(record, SetOptions.merge()).addOnCompleteListener(TaskResultAdapter(callback, 1))
            .addOnFailureListener(OnFailureListener { error -> callback.tryOnError(error) })
    }
}
