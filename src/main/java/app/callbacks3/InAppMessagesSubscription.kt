package app.callbacks3

import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Starts the in-app message read when the feed is subscribed: listens to the
 * prod/app/user-messages collection of the repository's store, and removes the listener when the
 * subscriber goes away. The listener answers with the first snapshot.
 */
class InAppMessagesSubscription(
    private val repository: FirestoreInAppMessageRepository
) : SingleOnSubscribe<List<RemoteMessageDialogEntity>> {
    override fun subscribe(emitter: SingleEmitter<List<RemoteMessageDialogEntity>>) {
        val registration = repository.firestore.collection("prod/app/user-messages")
            .addSnapshotListener(InAppMessagesListener(emitter, repository))
        emitter.setCancellable { registration.remove() }
    }
}
