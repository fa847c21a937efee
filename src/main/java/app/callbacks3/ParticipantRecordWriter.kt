/*
 * Acts as a Completable source that merges a record into push_participant/{topicId} under one
 * device's fcm document, signalling the emitter from the task's success or failure listener.
 */
package app.callbacks3

import app.tasks.TaskEmitterListener
import com.google.firebase.firestore.SetOptions
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

class ParticipantRecordWriter(
    private val owner: FirebasePushRepository,
    private val deviceUuid: String,
    private val topicId: String,
    private val record: Map<String, Any?>,
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        owner.firestore.collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_participant")
            .document(topicId)
            .set(record, SetOptions.merge())
            .addOnSuccessListener(TaskEmitterListener(emitter))
            .addOnFailureListener(TaskEmitterListener(emitter))
    }

}
