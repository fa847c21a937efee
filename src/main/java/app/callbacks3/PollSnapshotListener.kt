/*
 * One listener class serves two targets, chosen by kind. Kind 0 parses a poll document and pushes
 * each change into an RxJava Observable. Any other kind forwards collection snapshots into a
 * coroutine ProducerScope. primary and secondary are typed Any and cast according to kind, so the
 * caller must pass the matching pair.
 */
package app.callbacks3

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.polls.PollEntity
import app.polls.PollDocumentParser
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class PollSnapshotListener<T>(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any
) : EventListener<T> {
    override fun onEvent(
        value: T?,
        error: FirebaseFirestoreException?
    ) {
        // kind 0 parses a poll document; any other kind feeds a collection snapshot flow
        when (kind) {
            0 -> {
                // These casts are unchecked at construction; a mismatched kind and argument pair
                // fails with ClassCastException on the first event.
                val snapshot = value as DocumentSnapshot?
                val repository = primary as PollRepository
                val emitter = secondary as ObservableEmitter<PollEntity>
                // In this branch errors go to the emitter, and a null snapshot emits nothing.
                if (error != null) {
                    // tryOnError keeps an error arriving after disposal from reaching RxJava's
                    // global error handler.
                    emitter.tryOnError(error)
                } else if (snapshot != null) {
                    val poll = PollDocumentParser.pollFromSnapshot(snapshot)
                    // onNext runs for each document change, so the Observable emits a new poll
                    // every time the document updates.
                    emitter.onNext(poll)
                }
            }
            else -> {
                val snapshot = value as QuerySnapshot?
                val scope = primary as ProducerScope<QuerySnapshot?>
                if (error != null) {
                    // Cancels the producer with the Firestore error as cause and the collection
                    // path in the message.
                    scope.cancel(
                        "error fetching collection data at path - " + (secondary as CollectionReference).path,
                        error
                    )
                } else {
                    // trySend does not suspend, so a snapshot is not delivered if the channel is
                    // full. A null snapshot is sent as it is.
                    scope.trySend(snapshot)
                }
            }
        }
    }
}
