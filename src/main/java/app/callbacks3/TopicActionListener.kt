package app.callbacks3

import androidx.media3.common.DeviceInfo
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import auth.SubscriptionTokenStore
import app.tasks.TaskEmitterListener
import com.google.firebase.messaging.FirebaseMessaging

/**
 * For b, owner is a SubscriptionTokenStore and value a topic String; for invoke, owner is an
 * EventTime, and kind 1 expects DecoderCounters while other kinds expect DeviceInfo.
 */
class TopicActionListener(private val kind: Int, private val owner: Any, private val value: Any) : i6.e,
    ListenerSet.Event<AnalyticsListener> {
    override fun b(p0: q6.b_2.a_2) {
        val messaging = owner as SubscriptionTokenStore
        // Each unsubscribe outcome reaches this listener twice: once through failure or success,
        // once through completion.
        val listener = TaskEmitterListener(p0)
        (messaging.firebaseMessaging as FirebaseMessaging).unsubscribeFromTopic((value as String)).run {
            addOnFailureListener(listener)
            addOnSuccessListener(listener)
            // failures while adding the completion listener are ignored
            runCatching {
                addOnCompleteListener(listener)
            }
        }
    }

    override fun invoke(p1: AnalyticsListener) {
        when (kind) {
            1 -> DefaultAnalyticsCollector.y(
                owner as AnalyticsListener.EventTime, (value as DecoderCounters), p1
            )
            else -> DefaultAnalyticsCollector.c0(
                owner as AnalyticsListener.EventTime, (value as DeviceInfo), p1
            )
        }
    }
}
