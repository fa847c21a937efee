package push

/** The app's push subscriptions, under the name the older team and live screens use. */
typealias PushEventSubscriptionHandler = app.obbetra.PushSubscriptionManager
