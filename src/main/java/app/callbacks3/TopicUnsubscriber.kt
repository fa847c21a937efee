/*
 * Builds the Completable source that removes one device's push-participation record for a topic.
 * Nothing is deleted until a subscriber arrives, and each subscription issues its own delete.
 */
package app.callbacks3

import app.tasks.TaskEmitterListener
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/**
 * All three values are fixed at construction and read on every subscribe.
 */
class TopicUnsubscriber(val store: FirebasePushRepository, val deviceUuid: String, val topicId: String) : CompletableOnSubscribe {
    override fun subscribe(completable: CompletableEmitter) {
        val holder = store
        val device = deviceUuid
        val topic = topicId
        // Deletes prod/fcm/device_data/{device}/push_participant/{topic}. Success completes
        // completable and failure errors it.
        holder.firestore.collection("prod/fcm/device_data").document(device).collection("push_participant").document(topic).delete()
            .addOnSuccessListener(TaskEmitterListener(completable))
            .addOnFailureListener(TaskEmitterListener(completable))
    }
}
