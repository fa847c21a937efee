/*
 * Builds the reels screen's analytics events: each subclass names its action through the
 * constructor and lists its fields in fields(), and toEvent() merges the two into one ordered
 * payload. Enum fields are sent as their lowercased names, and SwipeDown sends the action alone.
 * For example, SoundToggled(true).toEvent() yields the payload {"action": "sound_toggled",
 * "muted": true}.
 */
package tracking

import app.tracking.EventSource
import com.snowplowanalytics.snowplow.event.AbstractEvent
import com.snowplowanalytics.snowplow.event.SelfDescribing

/**
 * The reels screen's tracking events. Each becomes one self-describing event with the reels
 * schema: the event name under "action" and its fields beside it. [videoCount] is the number of
 * reels opened in the current viewing session; [currentQuery] the selected category's query.
 */
sealed class TrackingEvent(private val action: String) : EventSource {

    /**
     * Default for events with no fields beyond the action, as SwipeDown.
     */
    protected open fun fields(): Map<String, Any?> = emptyMap()

    override fun toEvent(): AbstractEvent {
        // A LinkedHashMap keeps insertion order, so "action" comes first and each subclass's
        // fields follow in the order its mapOf lists them.
        val payload = LinkedHashMap<String, Any?>()
        payload["action"] = action
        // Unset optional fields are left out rather than sent as null.
        fields().forEach { (key, value) -> if (value != null) payload[key] = value }
        // Every subclass shares the one schema below; only the payload tells them apart.
        return SelfDescribing(SCHEMA, payload)
    }

    data class SoundToggled(val isMuted: Boolean) : TrackingEvent("sound_toggled") {
        override fun fields() = mapOf("muted" to isMuted)
    }

    data class Viewed(val currentQuery: String, val videoCount: Int) : TrackingEvent("viewed") {
        override fun fields() = mapOf("query" to currentQuery, "videoCount" to videoCount)
    }

    data class Playback(
        val videoId: String,
        val title: String,
        val currentQuery: String,
        val playState: PlayState,
    ) : TrackingEvent("playback") {
        /**
         * Sent as "resume" or "pause" through name.lowercase().
         */
        enum class PlayState { RESUME, PAUSE }

        override fun fields() = mapOf(
            "videoId" to videoId,
            "title" to title,
            "query" to currentQuery,
            "playState" to playState.name.lowercase(),
        )
    }

    data class Seek(
        val index: Int,
        val title: String,
        val currentQuery: String,
        val videoCount: Int,
        val seekType: SeekType,
        val seekAmount: Int,
        val contentDuration: Int,
        val progressDuration: Int,
    ) : TrackingEvent("seek") {
        /**
         * Sent as "forward" or "back"; a Seek with BACK gives "seekType": "back" in the payload.
         */
        enum class SeekType { FORWARD, BACK }

        override fun fields() = mapOf(
            "index" to index,
            "title" to title,
            "query" to currentQuery,
            "videoCount" to videoCount,
            "seekType" to seekType.name.lowercase(),
            "seekAmount" to seekAmount,
            "contentDuration" to contentDuration,
            "progressDuration" to progressDuration,
        )
    }

    /**
     * A data object: it carries no state, so one instance serves every swipe.
     */
    data object SwipeDown : TrackingEvent("swipe_down")

    data class Opened(
        val videoId: String,
        val title: String,
        val currentQuery: String,
        val videoCount: Int,
    ) : TrackingEvent("opened") {
        override fun fields() = mapOf(
            "videoId" to videoId,
            "title" to title,
            "query" to currentQuery,
            "videoCount" to videoCount,
        )
    }

    /**
     * Public so other code can match events by schema.
     */
    companion object {
        const val SCHEMA = "iglu:no.tv2/tv2no_reels_event/jsonschema/1-0-0"
    }
}
