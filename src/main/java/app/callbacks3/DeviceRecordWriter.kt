/*
 * Acts as a Completable source that merges a record into one device document under
 * prod/fcm/device_data; TaskEmitterListener completes or fails the emitter once the Firestore task
 * settles.
 */
package app.callbacks3

import app.tasks.TaskEmitterListener
import com.google.firebase.firestore.SetOptions
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/**
 * Writes the device record (the role the app uses; the fused player-analytics role is left out).
 */
class DeviceRecordWriter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // The untyped values are cast in this order: repository, device uuid, record; a value of
        // the wrong type throws here inside subscribe.
        val owner = first as FirebasePushRepository
        val deviceUuid = second as String
        @Suppress("UNCHECKED_CAST")
        val record = third as HashMap<String, Any>
        // Merge mode keeps existing fields that the record does not name.
        owner.firestore
            .collection("prod/fcm/device_data")
            .document(deviceUuid)
            .set(record, SetOptions.merge())
            .addOnSuccessListener(TaskEmitterListener(emitter))
            .addOnFailureListener(TaskEmitterListener(emitter))
    }

}
