/*
 * Exposes Firestore in-app messages as a ReelProvider feed; the getter builds a new Single on each
 * access, and each subscription runs its own InAppMessagesSubscription.
 */
package app.callbacks3

import app.data.api.ReelProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import io.reactivex.rxjava3.core.Single

class FirestoreInAppMessageRepository(
    val firestore: FirebaseFirestore
) : ReelProvider {
    override val feed: Single<List<RemoteMessageDialogEntity>>
        get() = Single.create(InAppMessagesSubscription(this))
}
