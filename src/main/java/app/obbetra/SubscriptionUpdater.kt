/*
 * Saves the selected event types for one match. It builds a copy of the subscription list with
 * this match's entry replaced. The push repository is called only when the handler has an instance
 * id and the types have changed, and the copy is published to subscriptionsSubject only after both
 * calls complete.
 */
package app.obbetra

import app.push.EventSubscriptionEntity
import com.pridato.tv2.domain.entities.SubscriptionType
import io.reactivex.rxjava3.core.Completable
import java.util.Date

public class SubscriptionUpdater(
    private val sheet: MatchAlertSheet,
    private val selectedEvents: ArrayList<EventSubscriptionEntity>,
) : Function3<String, Long, SubscriptionType, Unit> {
    public override operator fun invoke(
        id: String,
        matchStart: Long,
        subscriptionType: SubscriptionType,
    ) {
        val s = sheet
        val e = selectedEvents
        val handler = s.pushEventSubscriptionHandler
        val sub = handler.subscriptionsSubject.getValue()
            ?.toMutableList() ?: mutableListOf()
        sub.removeAll { it.subscriptionId == id }
        sub.add(
            PushEventSubscription(subscriptionId = id, subscriptionTypes = e),
        )
        val date = Date(matchStart)
        val token = handler.instanceId
        if (token != null) {
            val newTypes = sub.find { it.subscriptionId == id }?.subscriptionTypes ?: emptyList()
            // The subject still holds the old list here because sub is a separate copy.
            val oldTypes = handler.subscriptionsSubject.getValue()
                ?.find { it.subscriptionId == id }?.subscriptionTypes ?: emptyList()
            // List equality depends on order, so the same types in a different order still trigger
            // both calls, with empty lists. Example: old [KICKOFF, GOAL] and new [GOAL, RED_CARD]
            // subscribe RED_CARD and unsubscribe KICKOFF's id.
            if (oldTypes != newTypes) {
                val userId = handler.settings.deviceToken
                val api = handler.pushRepository
                // Subscribe to the added event types, then unsubscribe from the removed ones
                val subscribe = api.createSubscription(userId, id, token, newTypes - oldTypes, subscriptionType, date)
                val removedIds = (oldTypes - newTypes).map { it.id.toString() }
                val concat = Completable.concat(
                    listOf<Completable>(subscribe, api.createUnsubscription(userId, id, token, removedIds, subscriptionType)),
                )
                val observer = concat.subscribe { handler.subscriptionsSubject.onNext(sub) }
                handler.pendingSubscription = observer
            }
        } else {
            // Without an instance id nothing is sent or stored, and the handler is initialized
            // instead.
            handler.initialize(null)
        }
    }
}
