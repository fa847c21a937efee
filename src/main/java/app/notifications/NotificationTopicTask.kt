package app.notifications

import app.callbacks3.TopicActionListener
import app.notifications.MatchEventNotificationTask.Companion.PARTICIPANT_PREFIX
import app.notifications.MatchEventNotificationTask.Companion.topicId
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Unsubscribes a device from a team: deletes the push_participant document of each given type id.
 * Completes once every one is deleted; the first failed delete errors it.
 */
internal class NotificationTopicTask(
    private val events: List<String>?,
    private val id: String,
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val firebaseToken: String
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val typeIds = events.orEmpty()
        emitter.completeEach(typeIds, NotificationCompletionRunnable(Ref.IntRef(), typeIds, emitter)) { typeId ->
            Completable.create(TopicActionListener(0, manager.tokenStore, topicId(PARTICIPANT_PREFIX, id, typeId)))
                .andThen(Completable.defer(TopicSubscribeSupplier(manager, deviceId, topicId(PARTICIPANT_PREFIX, id, typeId), firebaseToken)))
        }
    }
}
