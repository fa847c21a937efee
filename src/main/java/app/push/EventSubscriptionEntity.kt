package app.push

/**
 * A match incident a device can be told about by push.
 *
 * [id] is a single digit: it ends each push topic id and is read back from its last character.
 * [remoteName] is the incident type as the push server sends it (data key "incidentType").
 */
enum class EventSubscriptionEntity(val id: Int, val remoteName: String) {
    LINEUP_CONFIRMED(1, "lineup_confirmed"),
    KICKOFF(2, "kickoff"),
    HALF_TIME(3, "half_time"),
    FULL_TIME(4, "full_time"),
    GOAL(5, "goal"),
    RED_CARD(6, "red_card"),
    MISSED_PENALTY(7, "missed_penalty"),
    UNKNOWN(0, "unknown");

    companion object {
        /** UNKNOWN for an id no incident has. */
        @JvmStatic
        fun fromId(id: Int): EventSubscriptionEntity = values().firstOrNull { it.id == id } ?: UNKNOWN

        fun fromId(id: String): EventSubscriptionEntity = id.toIntOrNull()?.let { fromId(it) } ?: UNKNOWN
    }
}
