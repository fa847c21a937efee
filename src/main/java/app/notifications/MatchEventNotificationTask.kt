package app.notifications

import app.push.EventSubscriptionEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Subscribes a device to a match: one push_event document per incident type, under the topic id
 * "event_<matchId>_<typeId>" (PushSubscriptionManager reads the id back from the second part and the
 * type from the last character). Completes once every type is written; the first failed write
 * errors it.
 */
internal class MatchEventNotificationTask(
    private val notificationTypes: List<EventSubscriptionEntity>?,
    private val id: String,
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val firebaseToken: String,
    private val matchStart: Date
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val types = notificationTypes.orEmpty()
        if (types.isEmpty()) {
            emitter.onComplete()
            return
        }
        val listener = MatchCompletionListener(Ref.IntRef(), types, emitter)
        types.forEach { type ->
            val topicId = topicId(EVENT_PREFIX, id, type.id.toString())
            Completable.defer(MatchSubscribeSupplier(manager, deviceId, topicId, firebaseToken, type, matchStart))
                .subscribe(listener) { emitter.tryOnError(it) }
        }
    }

    companion object {
        const val EVENT_PREFIX = "event"
        const val PARTICIPANT_PREFIX = "participant"

        /** "<prefix>_<matchOrTeamId>_<typeId>"; the type id is a single digit. */
        fun topicId(prefix: String, id: String, typeId: String): String = "${prefix}_${id}_$typeId"
    }
}
