package app.notifications

/**
 * The push back end a topic belongs to: production topics go by their plain name, debug ones
 * carry a "-debug" suffix.
 */
enum class PushEnvironment(private val suffix: String) {
    PROD(""),
    DEBUG("-debug");

    fun topicFor(topic: PushTopic): String = topic.topicName + suffix
}
