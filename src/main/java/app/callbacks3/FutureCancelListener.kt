/*
 * Adapts one owner object to four unrelated callback interfaces; each method casts owner to the
 * type it needs, so a wrong owner fails with ClassCastException only when that method is invoked.
 */
package app.callbacks3

import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchBar
import java.util.concurrent.ScheduledFuture

class FutureCancelListener(private val owner: Any) : OnFailureListener, ListenerSet.Event<Player.Listener>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener, OnCompleteListener<Any?> {
    override fun invoke(p1: Player.Listener) {
        SimpleBasePlayer.V(owner as SimpleBasePlayer.State, p1)
    }

    /**
     * Completing the task, whether it succeeded or failed, cancels the scheduled future without
     * interrupting it if it is already running.
     */
    override fun onComplete(p0: Task<Any?>) {
        (owner as ScheduledFuture<*>).cancel(false)
    }

    override fun onFailure(p0: Exception) {
        val emitter = owner as i6.c
        (emitter as q6.b_2.a_2).b(p0)
    }

    override fun onTouchExplorationStateChanged(p0: Boolean) {
        SearchBar.a(
            owner as SearchBar, p0
        )
    }
}
