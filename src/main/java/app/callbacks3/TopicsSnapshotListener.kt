package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class TopicsSnapshotListener(private val emitter: s6.d.a_2) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshots = value
        // Errors are logged and turned into an empty list, so subscribers see no topics instead of
        // an error.
        if (error != null) {
            ja.a_2.a.l(error, "Listen failed subscribeToFCMTopics ${error.message}")
            emitter.b(emptyList<String>())
        } else if (snapshots != null) {
            val topics = ArrayList<String>()
            val iterator = snapshots.iterator()
            while (iterator.hasNext()) {
                topics.add(iterator.next().id)
            }
            emitter.b(topics)
        } else {
            emitter.b(emptyList<String>())
        }
    }
}
