package auth

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Holds the Firebase Cloud Messaging client through which push topics are subscribed.
 */
class SubscriptionTokenStore(val firebaseMessaging: FirebaseMessaging)
