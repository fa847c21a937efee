package app.callbacks3

import com.google.firebase.firestore.SetOptions

class ParticipantRecordWriter(
    private val owner: FcmRepository,
    private val deviceUuid: String,
    private val topicId: String,
    private val record: LinkedHashMap<String, Any>,
) : i6.e {

    /**
     * Writes push_participant/<topicId> under the device document, and the merge keeps existing
     * fields that are not in record.
     */
    override fun b(emitter: q6.b_2.a_2) {
        owner.firestore.collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_participant")
            .document(topicId)
            .set(record, SetOptions.merge())
            .addOnSuccessListener(ParticipantSuccess(ParticipantCompletion(emitter, 0), 0))
            .addOnFailureListener(ParticipantFailure(emitter))
    }

}
