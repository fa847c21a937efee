package app.notifications

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier

internal class TopicSubscribeSupplier(
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val topicId: String,
    private val firebaseToken: String
) : Supplier<Completable> {
    /**
     * The repository is called only when get runs. It returns the participant-topic delete.
     */
    override fun get(): Completable {
        return manager.subscriptionApi.getResults(deviceId, topicId, firebaseToken)
    }
}
