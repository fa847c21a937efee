package push

/** The app's push subscriptions, under the name the native live screens know them by. */
typealias PushEventSubscriptionHandler = app.obbetra.PushSubscriptionManager
