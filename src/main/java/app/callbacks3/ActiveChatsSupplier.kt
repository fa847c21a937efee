/*
 * Registers a Firestore snapshot listener on the active chat collection, forwards each snapshot
 * through ChatSnapshotListener to the emitter, and ties the listener's removal to the
 * subscription.
 */
package app.callbacks3

import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Subscribes to the active chat channels of owner, a ChatRepository.
 */
class ActiveChatsSupplier(private val owner: Any) : ObservableOnSubscribe<List<ChatEntity>> {
    override fun subscribe(p0: ObservableEmitter<List<ChatEntity>>) {
        val chatRepository = owner as ChatRepository
        val addSnapshotListener = chatRepository.firestore.collection("prod/chat/active").addSnapshotListener(
            ChatSnapshotListener(p0, chatRepository)
        )
        // Disposing the subscription removes the Firestore listener, so no further snapshots
        // arrive.
        p0.setCancellable(ChatSubscriptionCanceller(addSnapshotListener))
    }
}
