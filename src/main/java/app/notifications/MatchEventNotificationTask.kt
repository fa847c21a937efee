package app.notifications

import app.callbacks3.LocalBundleSupplier
import app.push.EventSubscriptionEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.functions.Action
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
        emitter.completeEach(types, MatchCompletionListener(Ref.IntRef(), types, emitter)) { type ->
            val topicId = topicId(EVENT_PREFIX, id, type.id.toString())
            // The device joins the FCM topic, then the push record is written.
            Completable.create(LocalBundleSupplier(manager.tokenStore, topicId))
                .andThen(Completable.defer(MatchSubscribeSupplier(manager, deviceId, topicId, firebaseToken, type, matchStart)))
        }
    }

    companion object {
        const val EVENT_PREFIX = "event"
        const val PARTICIPANT_PREFIX = "participant"

        /** "<prefix>_<matchOrTeamId>_<typeId>"; the type id is a single digit. */
        fun topicId(prefix: String, id: String, typeId: String): String = "${prefix}_${id}_$typeId"
    }
}

/**
 * Runs one write per item, each counted by [listener] (which completes the emitter when all have
 * succeeded); the first failed write errors the emitter. No items: completes at once.
 */
internal fun <T> CompletableEmitter.completeEach(items: List<T>, listener: Action, write: (T) -> Completable) {
    if (items.isEmpty()) {
        onComplete()
        return
    }
    items.forEach { item -> write(item).subscribe(listener) { tryOnError(it) } }
}
