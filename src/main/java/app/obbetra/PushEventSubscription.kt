/*
 * One subscribed id and its event types, built by listenToTopics from topic strings.
 */
package app.obbetra

import app.push.EventSubscriptionEntity

data class PushEventSubscription(val subscriptionId: String, val subscriptionTypes: List<EventSubscriptionEntity>)
