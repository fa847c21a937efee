package app.callbacks3

import auth.SubscriptionTokenStore
import com.google.android.gms.tasks.OnCompleteListener
import app.tasks.TaskEmitterListener
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/**
 * Owner is a SubscriptionTokenStore and value a topic String: unsubscribes the device from the FCM
 * topic. (The fused player-analytics role, which kind chose between, is left out.)
 */
class TopicActionListener(private val kind: Int, private val owner: Any, private val value: Any) : CompletableOnSubscribe {
    override fun subscribe(p0: CompletableEmitter) {
        val messaging = owner as SubscriptionTokenStore
        // Each unsubscribe outcome reaches this listener twice: once through failure or success,
        // once through completion.
        val listener = TaskEmitterListener(p0)
        (messaging.firebaseMessaging as FirebaseMessaging).unsubscribeFromTopic((value as String)).run {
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
