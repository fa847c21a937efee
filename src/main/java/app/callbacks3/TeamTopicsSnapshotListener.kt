/*
 * Emits the document ids of each Firestore query snapshot as a list of Strings, and ends the
 * stream on a listen error.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.logging.Timber
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class TeamTopicsSnapshotListener(private val emitter: ObservableEmitter<List<String>>) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshots = value
        if (error != null) {
            Timber.forest.warn(error, "Listen failed subscribeToFCMTeamTopics ${error.message}")
            // errors the emitter can no longer deliver go to the global handler
            if (!emitter.tryOnError(error)) {
                RxJavaPlugins.onError(error)
            }
            return
        }
        // A null snapshot without an error emits nothing, unlike TopicsSnapshotListener, which
        // emits an empty list.
        if (snapshots != null) {
            val topics = ArrayList<String>()
            val iterator = snapshots.iterator()
            while (iterator.hasNext()) {
                // Only ids are read and document fields are ignored, e.g. documents "a" and "b"
                // emit ["a", "b"].
                topics.add(iterator.next().id)
            }
            emitter.onNext(topics)
        }
    }
}
