package app.callbacks3

import handlers.FailureHandler

class TopicUnsubscriber(val store: FirestoreHolder, val deviceUuid: String, val topicId: String) : i6.e {
    override fun b(completable: q6.b_2.a_2) {
        val holder = store
        val device = deviceUuid
        val topic = topicId
        // Deletes prod/fcm/device_data/{device}/push_participant/{topic}. Success calls a() on
        // completable and failure goes to FailureHandler.
        holder.firestore.collection("prod/fcm/device_data").document(device).collection("push_participant").document(topic).delete()
            .addOnSuccessListener(SuccessAdapter(ViewEventHandler(completable, 0)))
            .addOnFailureListener(FailureHandler(completable, 1))
    }
}
