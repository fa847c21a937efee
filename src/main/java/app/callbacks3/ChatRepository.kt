package app.callbacks3

import app.domain.repository.ChatSource
import app.polls.StartupGuard
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.domain.entities.ChatEntity

class ChatRepository(val firestore: FirebaseFirestore, val sessionStore: StartupGuard) : ChatSource {
    override val sessionFlow: s6.d<List<ChatEntity>>
        get() {
            // Each access creates a new stream object with its own supplier.
            val supplier = ActiveChatsSupplier(this)
            return s6.d(supplier)
        }
}
