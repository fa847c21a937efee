package app.callbacks3

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.perf.config.RemoteConfigManager
import completable.CompletableCreator.CompletableCallback

// kind selects which failure callback this instance serves.
class PollTaskCallback(
    val target: Any?,
    val kind: Int
) : OnFailureListener, ListenerSet.Event<AnalyticsListener>,
    Continuation<Any?, Any?> {
    /**
     * Kind 0 needs target to be a CompletableCallback; any other kind treats it as a
     * RemoteConfigManager.
     */
    override fun onFailure(ex: Exception) {
        when (kind) {
            0 -> (target as CompletableCallback).tryOnError(ex)
            else -> RemoteConfigManager.a(target as RemoteConfigManager, ex)
        }
    }

    /**
     * invoke and then ignore kind. Each casts target to the type its callee needs, so an instance
     * only works in the role that matches its target.
     */
    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.a(target as AnalyticsListener.EventTime, listener)
    }

    override fun then(task: Task<Any?>): Any? {
        return DocumentReference.b(target as DocumentReference, task)
    }
}
