/*
 * Exposes active chats as an Observable; each read of sessionFlow builds a new Observable, and
 * each subscription to it registers its own Firestore listener.
 */
package app.callbacks3

import app.domain.repository.ChatSource
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.core.Observable

class ChatRepository(val firestore: FirebaseFirestore) : ChatSource {
    override val sessionFlow: Observable<List<ChatEntity>>
        get() {
            val supplier = ActiveChatsSupplier(this)
            return Observable.create(supplier)
        }
}
