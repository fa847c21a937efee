package app.notifications

import app.tasks.TaskEmitterListener
import auth.SubscriptionTokenStore
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Subscribes the device to, or unsubscribes it from, one FCM push topic.
 */
class TopicSubscriptionFactory(private val tokenStore: SubscriptionTokenStore) {

    /**
     * Emits [subscribe] once the change went through, or an error when FCM refused it. Nothing
     * happens until the result is subscribed to.
     */
    fun subscribeToTopic(
        subscribe: Boolean,
        environment: PushEnvironment,
        topic: PushTopic,
    ): Single<Boolean> {
        val topicName = environment.topicFor(topic)
        return Completable.create { emitter ->
            val messaging = tokenStore.firebaseMessaging
            @Suppress("UNCHECKED_CAST")
            val task = (if (subscribe) {
                messaging.subscribeToTopic(topicName)
            } else {
                messaging.unsubscribeFromTopic(topicName)
            }) as Task<Any?>
            val listener = TaskEmitterListener(emitter)
            task.addOnSuccessListener(listener)
            task.addOnFailureListener(listener)
        }.toSingleDefault(subscribe)
    }
}
