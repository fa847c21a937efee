package ee

/** The app's push subscriptions (matches and teams), under the name the match summary uses. */
typealias PushEventSubscriptionHandler = app.obbetra.PushSubscriptionManager
