/*
 * Builds lazy Completables that pick a task by subscription type and hand it this manager, through
 * which the task reaches subscriptionApi. Nothing runs until the returned Completable is
 * subscribed. Completable.create runs the task again for each subscriber.
 */
package app.notifications

import app.data.api.ScheduleRepository
import app.push.EventSubscriptionEntity
import auth.SubscriptionTokenStore
import io.reactivex.rxjava3.core.Completable
import com.pridato.tv2.domain.entities.SubscriptionType
import java.util.Date

class SubscriptionManager(
    val subscriptionApi: ScheduleRepository,
    val tokenStore: SubscriptionTokenStore
) {
    fun createSubscription(
        deviceId: String,
        id: String,
        firebaseToken: String,
        notificationTypes: List<EventSubscriptionEntity>?,
        subscriptionType: SubscriptionType,
        date: Date
    ): Completable {
        // The when covers MATCH and TEAM. Only the MATCH task receives the date, so a team call
        // ignores it. A null notificationTypes list is passed to the task as is.
        return when (subscriptionType) {
            SubscriptionType.MATCH -> Completable.create(
                MatchEventNotificationTask(
                    notificationTypes,
                    id,
                    this,
                    deviceId,
                    firebaseToken,
                    date
                )
            )
            SubscriptionType.TEAM -> Completable.create(
                ParticipantNotificationTask(
                    notificationTypes,
                    id,
                    this,
                    deviceId,
                    firebaseToken
                )
            )
        }
    }

    /**
     * Takes event names as strings rather than entities, and needs no date for either type.
     */
    fun createUnsubscription(
        deviceId: String,
        id: String,
        firebaseToken: String,
        events: List<String>?,
        subscriptionType: SubscriptionType
    ): Completable {
        return when (subscriptionType) {
            SubscriptionType.MATCH -> Completable.create(
                MatchEventSubscriptionTask(
                    events, id, this, deviceId, firebaseToken
                )
            )
            SubscriptionType.TEAM -> Completable.create(
                NotificationTopicTask(
                    events, id, this, deviceId, firebaseToken
                )
            )
        }
    }

    companion object
}
