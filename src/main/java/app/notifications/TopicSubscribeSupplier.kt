package app.notifications

import app.functions.Supplier

internal class TopicSubscribeSupplier(
    private val manager: SubscriptionManager,
    private val deviceId: String,
    private val topicId: String,
    private val firebaseToken: String
) : Supplier<Any> {
    /**
     * The repository is called only when get runs. The result is untyped.
     */
    override fun get(): Any {
        return manager.subscriptionApi.getResults(deviceId, topicId, firebaseToken)
    }
}
