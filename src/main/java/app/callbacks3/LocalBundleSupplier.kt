package app.callbacks3

import auth.SubscriptionTokenStore
import com.google.android.gms.tasks.OnCompleteListener
import app.tasks.TaskEmitterListener
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/**
 * Subscribes the device to an FCM topic and completes with the task's outcome. (The fused Firestore
 * bundle-loading role is left out.)
 */
class LocalBundleSupplier(private val owner: Any, private val topic: Any) : CompletableOnSubscribe {
    override fun subscribe(p0: CompletableEmitter) {
        val messaging = owner as SubscriptionTokenStore
        // One listener gets failure, success and completion, so each outcome of the task reaches
        // it twice.
        val listener = TaskEmitterListener(p0)
        (messaging.firebaseMessaging as FirebaseMessaging).subscribeToTopic((topic as String)).run {
            addOnFailureListener(listener)
            addOnSuccessListener(listener)
            // failures while adding the completion listener are ignored
            runCatching {
                @Suppress("UNCHECKED_CAST")
                addOnCompleteListener(listener as OnCompleteListener<Void>)
            }
        }
    }
}
