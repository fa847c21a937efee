/*
 * Turns a Firestore query snapshot of in-app messages into a list of RemoteMessageDialogEntity and
 * completes a Single with it, or fails the Single on error. Each field is read leniently, so a
 * missing or wrongly typed field becomes an empty string instead of an exception. Only the first
 * event counts, because a Single accepts one result.
 */
package app.callbacks3

import app.logging.Timber
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import io.reactivex.rxjava3.core.SingleEmitter

class InAppMessagesListener(
    private val emitter: SingleEmitter<List<RemoteMessageDialogEntity>>,
    private val repository: FirestoreInAppMessageRepository
) : EventListener<QuerySnapshot> {
    override fun onEvent(
        value: QuerySnapshot?,
        error: FirebaseFirestoreException?
    ) {
        // Firestore passes either a snapshot or an error, so a non-null value is handled as
        // success.
        if (value != null) {
            val messages = value.documents.map {
                val messageId = it.get("messageId") as? String ?: ""
                val messageTitle = it.get("title") as? String ?: ""
                val imageUrl = it.get("imageUrl") as? String ?: ""
                val messageContent = it.get("message") as? String ?: ""
                // Only the android entry of appVersions becomes minVersion. For example, {android:
                // "5.2", ios: "6.0"} gives "5.2", and a missing map or key gives "".
                val messageTargetVersions = it.get("appVersions") as? HashMap<String, String>
                val messageTargetVersion = messageTargetVersions?.get("android") ?: ""
                val messageAudienceLanguage = it.get("language") as? String ?: ""
                val messageScreenTag = it.get("screenTag") as? String ?: ""
                val messagePositiveText = it.get("positiveButtonText") as? String ?: ""
                val messageNegativeText = it.get("negativeButtonText") as? String ?: ""
                RemoteMessageDialogEntity(
                    id = messageId,
                    title = messageTitle,
                    imageUrl = imageUrl,
                    message = messageContent,
                    minVersion = messageTargetVersion,
                    language = messageAudienceLanguage,
                    screenTag = messageScreenTag,
                    positiveButtonText = messagePositiveText,
                    negativeButtonText = messageNegativeText
                )
            }.filter { it.id.isNotEmpty() }
            // Later snapshots from the same listener call onSuccess again, but the emitter ignores
            // those calls after the first.
            emitter.onSuccess(messages)
        } else {
            Timber.w(error, "fetchInAppMessages failed.")
            // A null error together with a null value still fails the Single, using a generic
            // Throwable.
            emitter.onError(error ?: Throwable("Failed to fetch in app messages"))
            return
        }
    }
}
