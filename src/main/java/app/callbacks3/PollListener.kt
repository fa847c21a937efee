/*
 * Adapts Firestore snapshot callbacks into an RxJava stream of polls. Each snapshot is turned into
 * a list by the owning repository's toVisiblePolls and emitted. An event with no snapshot emits an
 * empty list, and an error ends the stream.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.logging.Timber
import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.ObservableEmitter

/** Snapshot listener that emits the active polls to [emitter]. */
internal class PollListener(
    private val emitter: ObservableEmitter<List<PollEntity>>,
    private val owner: PollRepository
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        when {
            error != null -> {
                Timber.forest.warn(error, "Listen failed subscribeToActivePolls.")
                // tryOnError drops the error instead of sending it to the global handler if the
                // subscriber is already disposed.
                emitter.tryOnError(error)
            }
            snapshot != null -> emitter.onNext(owner.toVisiblePolls(snapshot))
            else -> emitter.onNext(emptyList())
        }
    }
}
