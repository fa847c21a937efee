/*
 * Adapts one captured target to five callback interfaces: item clicks, deferred providers, task
 * continuations, listener events and task completion. Each callback casts target on every call to
 * the type its role needs. So an instance must be built with a target matching the interface it is
 * used through, and a mismatch fails with ClassCastException only when the callback fires.
 */
package app.callbacks

import android.view.View
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import app.list.ListItem
import app.list.OnListItemClickListener
import app.polls2.PollSingleGroupItem
import app.poll.item.PollSingleOptionVoteItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

/**
 * Implements several callback interfaces and forwards each of them to the
 * single captured [target].
 */
class MultiEventListener(val target: Any) :
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ListenerSet.Event<Any>,
    Deferred.DeferredHandler<Any>,
    OnListItemClickListener {

    override fun onItemClick(item: ListItem, view: View) {
        val adapter = target as PollSingleGroupItem
        // Clicks on any other kind of item are ignored, although the cast to PollSingleGroupItem
        // above still runs first.
        if (item is PollSingleOptionVoteItem) {
            adapter.selectOption(item)
        }
    }

    override fun handle(provider: Provider<Any>) {
        RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
    }

    /**
     * The value CrashlyticsWorker.d returns becomes the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return CrashlyticsWorker.d(target as Runnable, task)
    }

    override fun invoke(listener: Any) {
        DefaultAnalyticsCollector.i0(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }

    override fun onComplete(task: Task<Any?>) {
        val completable = target as i6.c
        // On success the completable gets a() with no value. On failure it gets c() with a
        // Throwable.
        if (task.isSuccessful) {
            (completable as q6.b_2.a_2).a()
        } else {
            val exception = task.exception
            var cause = exception?.cause
            // The exception's cause is forwarded, not the exception itself. If the task has no
            // exception or the exception has no cause, a new IllegalAccessException is used, so
            // c() is never passed null.
            if (cause == null) cause = IllegalAccessException()
            (completable as q6.b_2.a_2).c(cause)
        }
    }
}
