/*
 * Adapts one captured target to four callback roles, casting it on each call. apply needs a
 * Function1, invoke a SimpleBasePlayer.State, onFailure a completable and then a Callable. A
 * target of the wrong type fails only when that callback fires.
 */
package app.callbacks

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import no.tv2.android.lib.data.sumo.user.UserService
import java.util.concurrent.Callable

class UserLoadHandler(val target: Any) :
    ListenerSet.Event<Any>,
    Continuation<Any?, Any?>,
    OnFailureListener,
    R5.e<Any?, Any?> {

    @Throws(Throwable::class)
    override fun apply(t: Any?): Any? {
        return UserService.callSetPinFunction(target as Function1<*, *>, t)
    }

    override fun invoke(listener: Any) {
        SimpleBasePlayer.R(target as SimpleBasePlayer.State, listener as Player.Listener)
    }

    /**
     * Unlike MultiEventListener.onComplete, the failure is passed as it is, not its cause.
     */
    override fun onFailure(error: Exception) {
        val completable = target as i6.c
        (completable as q6.b_2.a_2).c(error)
    }

    override fun then(task: Task<Any?>): Any? {
        return CrashlyticsWorker.b(target as Callable<*>, task)
    }
}
