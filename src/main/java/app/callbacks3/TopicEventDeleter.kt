package app.callbacks3

import app.tasks.TaskEmitterListener
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/**
 * Deletes a device's push_event topic document (the role the app uses; the fused player-analytics
 * roles, chosen by [kind], are left out).
 */
class TopicEventDeleter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : CompletableOnSubscribe {

    /**
     * kind plays no part here. Both the success and failure callbacks of the delete report to the
     * same emitter.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val owner = first as FirebasePushRepository
        val deviceUuid = second as String
        val topicId = third as String
        owner.firestore.collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_event")
            .document(topicId)
            .delete()
            .addOnSuccessListener(TaskEmitterListener(emitter))
            .addOnFailureListener(TaskEmitterListener(emitter))
    }
}
