/*
 * Emits the document ids of each Firestore query snapshot as a list and never signals an error: a
 * listen failure or a null snapshot emits an empty list instead.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.logging.Timber
import io.reactivex.rxjava3.core.ObservableEmitter

class TopicsSnapshotListener(private val emitter: ObservableEmitter<List<String>>) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshots = value
        if (error != null) {
            Timber.forest.warn(error, "Listen failed subscribeToFCMTopics ${error.message}")
            // The stream stays open after an error, so subscribers cannot tell a failed listen
            // from an empty collection.
            emitter.onNext(emptyList<String>())
        } else if (snapshots != null) {
            val topics = ArrayList<String>()
            val iterator = snapshots.iterator()
            while (iterator.hasNext()) {
                topics.add(iterator.next().id)
            }
            emitter.onNext(topics)
        } else {
            emitter.onNext(emptyList<String>())
        }
    }
}
