package app.callbacks3

import auth.SubscriptionTokenStore
import app.tasks.TaskEmitterListener
import com.google.firebase.firestore.bundle.BundleMetadata
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.util.Supplier
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Each method casts owner and topic to the types it needs.
 */
class LocalBundleSupplier(private val owner: Any, private val topic: Any) : i6.e, Supplier<Any> {
    override fun b(p0: q6.b_2.a_2) {
        val messaging = owner as SubscriptionTokenStore
        // One listener gets failure, success and completion, so each outcome of the task reaches
        // it twice.
        val listener = TaskEmitterListener(p0)
        (messaging.firebaseMessaging as FirebaseMessaging).subscribeToTopic((topic as String)).run {
            addOnFailureListener(listener)
            addOnSuccessListener(listener)
            // failures while adding the completion listener are ignored
            runCatching {
                addOnCompleteListener(listener)
            }
        }
    }

    override fun get(): Any {
        return LocalStore.f(
            owner as LocalStore, (topic as BundleMetadata)
        )
    }
}
