/*
 * Serves three callback roles, and what target holds decides which role applies. As an Observable
 * source it attaches a snapshot listener to the active polls collection of a PollRepository's
 * Firestore. As a failure listener it forwards the error to a SingleEmitter. As a success listener
 * it invokes target as a function. Each role casts target, so a target of the wrong kind throws
 * ClassCastException.
 */
package app.callbacks3

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter

class ActivePollsSubscriber(val target: Any?) : ObservableOnSubscribe<List<PollEntity>>, OnFailureListener,
    OnSuccessListener<Any?> {
    override fun subscribe(emitter: ObservableEmitter<List<PollEntity>>) {
        val user = target as PollRepository
        val snapshot =
            user.firestore.collection("prod/polls/active").addSnapshotListener(PollListener(emitter, user))
        val subscription = RegistrationDisposable(snapshot)
        // setCancellable runs this wrapper when the subscriber disposes or the emitter terminates,
        // so the Firestore listener stays attached only as long as the stream does.
        emitter.setCancellable(subscription)
    }

    override fun onFailure(e: Exception) {
        (target as SingleEmitter<*>).onError(e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Any?).invoke(result)
    }
}
