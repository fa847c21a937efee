package app.callbacks3

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import app.common.ResultCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Each method casts owner to its own type (PollStore, SimpleBasePlayer.State, an emitter or
 * FirebaseMessaging), so a wrong owner fails only when that method runs.
 */
class CallbackAdapter(private val owner: Any) : OnFailureListener, i6.m_2,
    ListenerSet.Event<Player.Listener>, ResultCallback, com.google.firebase.firestore.remote.p_2.a_2,
    OnSuccessListener<Any?> {
    override fun a(emitter: s6.d.a_2) {
        (owner as PollStore).firestore
            .collection("prod/polls/historical")
            .addSnapshotListener(PollsHistoryListener(emitter, owner))
            .also { emitter.c(PollQuestionsListenerCanceller(it)) }
    }

    override fun invoke(p1: Player.Listener) {
        SimpleBasePlayer.g0(
            owner as SimpleBasePlayer.State, p1
        )
    }

    override fun onFailure(p0: java.lang.Exception) {
        val emitter = owner as i6.c
        ja.a_2.a.d("Firebase sign failed! $p0")
        (emitter as q6.b_2.a_2).b(p0.cause ?: IllegalAccessException())
    }

    override fun onSuccess(p0: Any?) {
        FirebaseMessaging.l(
            owner as FirebaseMessaging, p0 as com.google.firebase.messaging.x_2?
        )
    }
}
