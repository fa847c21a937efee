package app.callbacks3

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.google.firebase.firestore.SetOptions

/**
 * Two callbacks share the captured values: the device record write and an
 * analytics listener event.
 */
class DeviceRecordWriter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : i6.e, ListenerSet.Event<AnalyticsListener> {

    /**
     * The merge keeps device fields not in record. In this role third must be a HashMap, or the
     * cast throws.
     */
    override fun b(emitter: q6.b_2.a_2) {
        val owner = first as FcmRepository
        val deviceUuid = second as String
        @Suppress("UNCHECKED_CAST")
        val record = third as HashMap<String, Any>
        owner.firestore
            .collection("prod/fcm/device_data")
            .document(deviceUuid)
            .set(record, SetOptions.merge())
            .addOnSuccessListener(PollSuccess(PollCompletion(emitter, 0)))
            .addOnFailureListener(PollFailure(emitter, 0))
    }

    /**
     * In this role, first, second and third are the event time, load info and media load data.
     */
    override fun invoke(listener: AnalyticsListener) {
        val loadData = third as MediaLoadData
        DefaultAnalyticsCollector.p(
            first as AnalyticsListener.EventTime,
            second as LoadEventInfo,
            loadData,
            listener
        )
    }
}
