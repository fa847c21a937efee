package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.ChatEntity

class ChatSnapshotListener(private val emitter: s6.d.a_2, private val owner: ChatRepository) :
    EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshots = value
        if (error != null) {
            ja.a_2.a.l(error, "Listen failed.")
            emitter.d(error)
            return
        }
        if (snapshots != null) {
            val chats = ArrayList<ChatEntity>()
            val iterator = snapshots.iterator()
            while (iterator.hasNext()) {
                val queryDocumentSnapshot = iterator.next()
                // A missing or non-string channelId or title becomes "unknown"; description stays
                // null.
                val channelId = queryDocumentSnapshot["channelId"] as? String ?: "unknown"
                val title = queryDocumentSnapshot["title"] as? String ?: "unknown"
                val description = queryDocumentSnapshot["description"] as? String
                // The constructor order is channelId, description, title.
                chats.add(ChatEntity(channelId, description, title))
            }
            emitter.b(chats)
        } else {
            emitter.b(emptyList<ChatEntity>())
        }
    }
}
