package app.notifications

import app.callbacks3.LocalBundleSupplier
import app.notifications.MatchEventNotificationTask.Companion.PARTICIPANT_PREFIX
import app.notifications.MatchEventNotificationTask.Companion.topicId
import app.push.EventSubscriptionEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Subscribes a device to a team: one push_participant document per incident type, under the topic
 * id "participant_<teamId>_<typeId>". Completes once every type is written; the first failed write
 * errors it.
 */
internal class ParticipantNotificationTask(
    private val notificationTypes: List<EventSubscriptionEntity>?,
    private val id: String,
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val firebaseToken: String
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val types = notificationTypes.orEmpty()
        emitter.completeEach(types, TeamCompletionListener(Ref.IntRef(), types, emitter)) { type ->
            val topicId = topicId(PARTICIPANT_PREFIX, id, type.id.toString())
            Completable.create(LocalBundleSupplier(manager.tokenStore, topicId))
                .andThen(manager.subscriptionApi.getLeagueTable(type.remoteName, id, deviceId, topicId, firebaseToken))
        }
    }
}
