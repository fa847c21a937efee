package app.notifications

import app.callbacks3.TopicActionListener
import app.notifications.MatchEventNotificationTask.Companion.EVENT_PREFIX
import app.notifications.MatchEventNotificationTask.Companion.topicId
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Unsubscribes a device from a match: deletes the push_event document of each given type id.
 * Completes once every one is deleted; the first failed delete errors it.
 */
internal class MatchEventSubscriptionTask(
    private val events: List<String>?,
    private val id: String,
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val firebaseToken: String
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val typeIds = events.orEmpty()
        emitter.completeEach(typeIds, NotificationCompletionRunnable(Ref.IntRef(), typeIds, emitter)) { typeId ->
            // The device leaves the FCM topic, then the push record is deleted.
            Completable.create(TopicActionListener(0, manager.tokenStore, topicId(EVENT_PREFIX, id, typeId)))
                .andThen(manager.subscriptionApi.getFixtures(deviceId, topicId(EVENT_PREFIX, id, typeId), firebaseToken))
        }
    }
}
