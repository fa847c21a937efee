package app.callbacks3

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import observable.ObservableCreator.EmitterSink
import reactive.Emitter
import reactive.Subscriber

/**
 * One class serves several callback roles. Each method casts target to its own expected type, so
 * the target must match the role in use.
 */
class ActivePollsSubscriber(val target: Any?) : Subscriber, OnFailureListener, ListenerSet.Event<Player.Listener>,
    FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener<Any?> {

    override fun subscribe(emitter: EmitterSink) {
        // subscribe needs a PollRepository target. The listener on active polls stays attached
        // until the emitter is cancelled.
        val user = target as PollRepository
        val snapshot =
            user.firestore.collection("prod/polls/active").addSnapshotListener(PollListener(emitter, user))
        val subscription = RegistrationDisposable(snapshot)

        emitter.onCancel(subscription)
    }

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.Y(target as SimpleBasePlayer.State, listener)
    }

    override fun onFailure(e: Exception) {
        (target as Emitter<*>).onError(e)
    }

    override fun onNewToken(token: String) {
        FirebaseMessaging.d(target as FirebaseMessaging, token)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Any?).invoke(result)
    }
}
