/*
 * One listener class serves two targets, chosen by kind. Kind 0 turns each document event into a
 * Boolean seen flag on an RxJava Observable. Any other kind forwards document snapshots into a
 * coroutine ProducerScope. target is cast by kind, so the caller must pass the matching type.
 */
package app.callbacks3

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class SnapshotEventListener(
    private val target: Any,
    private val kind: Int
) : EventListener<DocumentSnapshot> {
    override fun onEvent(
        value: DocumentSnapshot?,
        error: FirebaseFirestoreException?
    ) {
        // kind 0 reports the "seen" flag; any other kind feeds a document snapshot flow
        when (kind) {
            0 -> {
                val emitter = target as ObservableEmitter<Boolean>
                // Skips emitting once the subscriber has disposed.
                if (!emitter.isDisposed) {
                    // The error is not checked in this branch; on an error the value is null, so
                    // false is emitted. A missing or non-Boolean seen field also gives false.
                    val seen = (value?.get("seen") as? Boolean) ?: false
                    emitter.onNext(seen)
                }
            }
            else -> {
                val scope = target as ProducerScope<DocumentSnapshot>
                if (error != null) {
                    // Cancels the producer with the Firestore error as cause.
                    scope.cancel("Error getting DocumentReference snapshot", error)
                } else if (value != null) {
                    // trySendBlocking blocks the calling listener thread until the channel has
                    // room. Null snapshots are not sent.
                    scope.trySendBlocking(value)
                }
            }
        }
    }
}
