/*
 * Adapts one owner object to four unrelated callback interfaces. Each method casts owner to the
 * type it needs, so only the method matching owner's real type runs without ClassCastException.
 */
package app.callbacks3

import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.OnSuccessListener

class UserMessagesListener(val owner: Any) : OnSuccessListener<Any?>, i6.t_2<Any?>, Interpolator, ListenerSet.Event<Player.Listener> {
    override fun a(listener: t6.a_2.a_3<Any?>) {
        val holder = owner as MessageStoreHolder
        // Each call to a registers a new snapshot listener on the whole prod/app/user-messages
        // collection; events go to UserMessageListener together with holder.
        val registration = holder.store.collection("prod/app/user-messages").addSnapshotListener(
            UserMessageListener(listener, holder)
        )
        m6.b_2.set(
            listener,
            m6.a_2(ListenerCanceller(registration))
        )
    }

    override fun getInterpolation(p0: Float): Float {
        val p = p0
        return Transition.d(owner as String, p)
    }

    override fun invoke(p0: Player.Listener?) {
        val p = p0
        SimpleBasePlayer.T(owner as SimpleBasePlayer.State, p)
    }

    /**
     * Here owner is a function, and it receives the success value unchanged.
     */
    override fun onSuccess(p0: Any?) {
        val p = p0
        val callback = owner as (Any?) -> Any?
        callback(p)
    }
}
