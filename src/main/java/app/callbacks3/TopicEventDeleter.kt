package app.callbacks3

import androidx.media3.common.Format
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import app.tasks.TopicDeleteFailure

/**
 * Several callbacks share the captured values: the topic event delete and
 * analytics listener events, chosen by [kind].
 */
class TopicEventDeleter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : i6.e, ListenerSet.Event<AnalyticsListener> {

    /**
     * kind plays no part here. Both the success and failure callbacks of the delete report to the
     * same emitter.
     */
    override fun b(emitter: q6.b_2.a_2) {
        val owner = first as FcmRepository
        val deviceUuid = second as String
        val topicId = third as String
        owner.firestore.collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_event")
            .document(topicId)
            .delete()
            .addOnSuccessListener(TopicDeleteSuccess(TopicDeleteCompletion(emitter, 0), 0))
            .addOnFailureListener(TopicDeleteFailure(emitter, 1))
    }

    override fun invoke(listener: AnalyticsListener) {
        // kind 1 reports a load event with media load data. Any other value treats second as a
        // Format and third as a decoder reuse evaluation.
        when (kind) {
            1 -> {
                val loadData = third as MediaLoadData
                DefaultAnalyticsCollector.s(
                    first as AnalyticsListener.EventTime,
                    second as LoadEventInfo,
                    loadData,
                    listener
                )
            }
            else -> {
                val evaluation = third as DecoderReuseEvaluation
                DefaultAnalyticsCollector.C(
                    first as AnalyticsListener.EventTime,
                    second as Format,
                    evaluation,
                    listener
                )
            }
        }
    }
}
