/*
 * Defers a call on the manager's schedule repository until get runs. Each get calls
 * getFixturesByDate with the device id, topic id, token, the notification type's remote name and
 * the match start.
 */
package app.notifications

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import app.push.EventSubscriptionEntity
import java.util.Date

internal class MatchSubscribeSupplier(
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val topicId: String,
    private val firebaseToken: String,
    private val notificationType: EventSubscriptionEntity,
    private val matchStart: Date
) : Supplier<Completable> {
    override fun get(): Completable {
        return manager.subscriptionApi.getFixturesByDate(
            deviceId, topicId, firebaseToken,
            notificationType.remoteName, matchStart
        )
    }
}
