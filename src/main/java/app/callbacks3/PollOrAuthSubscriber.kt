/*
 * Supplies the subscribe step for two Rx types, chosen by overload rather than a kind flag. The
 * Single path reads owner as a PollRepository and identifier as a poll document id. The
 * Completable path reads them as a FirebaseAuthRepository and a custom token. A mismatched owner
 * fails with ClassCastException at subscribe time.
 */
package app.callbacks3

import com.google.android.gms.tasks.OnSuccessListener
import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class PollOrAuthSubscriber(val owner: Any, val identifier: String) : CompletableOnSubscribe, SingleOnSubscribe<PollEntity> {
    override fun subscribe(listener: SingleEmitter<PollEntity>) {
        val holder = owner as PollRepository
        val id = identifier
        val registration = holder.firestore.collection("prod/polls/active").document(id).addSnapshotListener(
            PollEventListener(listener, holder)
        )
        // The snapshot registration is tied to the emitter, whose cancellable runs when the
        // subscriber disposes.
        listener.setCancellable(PollListenerCanceller(registration))
    }

    override fun subscribe(completable: CompletableEmitter) {
        val repo = owner as FirebaseAuthRepository
        val token = identifier
        val auth = repo.firebaseAuth
        // Any current user is signed out before the token sign-in starts.
        auth.signOut()
        auth.signInWithCustomToken(token).addOnSuccessListener(
            OnSuccessListener { result -> AuthSuccessCallback(completable)(result) }
        ).addOnFailureListener(
            CallbackAdapter(completable)
        )
    }
}
