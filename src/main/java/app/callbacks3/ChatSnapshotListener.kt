/*
 * Turns each Firestore query snapshot of chat documents into a list of ChatEntity for an RxJava
 * emitter, and ends the stream on a listen error.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.ChatEntity
import app.logging.Timber
import io.reactivex.rxjava3.core.ObservableEmitter

class ChatSnapshotListener(private val emitter: ObservableEmitter<List<ChatEntity>>, private val owner: ChatRepository) :
    EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshots = value
        // tryOnError returns false without delivering if the emitter is already disposed; the
        // return skips any snapshot passed with the error.
        if (error != null) {
            Timber.forest.warn(error, "Listen failed.")
            emitter.tryOnError(error)
            return
        }
        if (snapshots != null) {
            val chats = ArrayList<ChatEntity>()
            val iterator = snapshots.iterator()
            while (iterator.hasNext()) {
                val queryDocumentSnapshot = iterator.next()
                // A missing or non-String channelId or title becomes "unknown", e.g. a document
                // with title 42 gets title "unknown", while a bad description stays null.
                val channelId = queryDocumentSnapshot["channelId"] as? String ?: "unknown"
                val title = queryDocumentSnapshot["title"] as? String ?: "unknown"
                val description = queryDocumentSnapshot["description"] as? String
                chats.add(ChatEntity(channelId, description, title))
            }
            emitter.onNext(chats)
        } else {
            // A null snapshot without an error still emits an empty list.
            emitter.onNext(emptyList<ChatEntity>())
        }
    }
}
