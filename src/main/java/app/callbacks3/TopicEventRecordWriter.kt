package app.callbacks3

import app.handlers.TopicEventCompletion
import app.tasks.TopicEventFailure
import com.google.firebase.firestore.SetOptions

class TopicEventRecordWriter(
    private val owner: FcmRepository,
    private val deviceUuid: String,
    private val topicId: String,
    private val record: LinkedHashMap<String, Any>,
) : i6.e {

    /**
     * This is the same push_event/<topicId> document that TopicEventDeleter removes, and the merge
     * keeps fields that are not in record.
     */
    override fun b(emitter: q6.b_2.a_2) {
        owner.firestore.collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_event")
            .document(topicId)
            .set(record, SetOptions.merge())
            .addOnSuccessListener(TopicEventSuccess(TopicEventCompletion(emitter, 1), 0))
            .addOnFailureListener(TopicEventFailure(emitter))
    }

}
