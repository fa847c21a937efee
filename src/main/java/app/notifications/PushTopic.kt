package app.notifications

/**
 * A push topic the device can follow from settings. [topicName] is the FCM topic in production.
 */
enum class PushTopic(val topicName: String) {
    SPORTS_NEWS("sports-news"),
    CHAT("active-chat-push"),
}
