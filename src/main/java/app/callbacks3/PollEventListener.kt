/*
 * Completes a Single with one poll parsed from a Firestore document snapshot by
 * PollDocumentParser. The error is checked before the value, so an error always fails the Single.
 */
package app.callbacks3

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.SingleEmitter
import app.logging.Timber
import app.polls.PollDocumentParser

class PollEventListener(
    private val emitter: SingleEmitter<PollEntity>,
    private val repository: PollRepository
) : EventListener<DocumentSnapshot> {
    override fun onEvent(
        value: DocumentSnapshot?,
        error: FirebaseFirestoreException?
    ) {
        if (error != null) {
            Timber.forest.error(error, "fetchActivePoll failed.")
            emitter.onError(error)
            return
        }

        // With no error and a null snapshot nothing is emitted, and the Single waits for a later
        // event.
        if (value != null) {
            val poll = PollDocumentParser.pollFromSnapshot(value)
            // Only the first parsed poll is delivered; the emitter ignores later snapshots.
            emitter.onSuccess(poll)
        }
    }
}
