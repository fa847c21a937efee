package app.push

/**
 * The match events a user can subscribe to by push. [id] is the single digit stored in preferences
 * and at the end of a subscription key; [remoteName] is the "incidentType" a push message carries.
 */
enum class EventSubscriptionEntity(val id: Int, val remoteName: String) {
    UNKNOWN(0, "unknown"),
    GOAL(1, "goal"),
    RED_CARD(2, "red_card"),
    MISSED_PENALTY(3, "missed_penalty"),
    KICKOFF(4, "kickoff"),
    HALF_TIME(5, "half_time"),
    FULL_TIME(6, "full_time"),
    LINEUP_CONFIRMED(7, "lineup_confirmed");

    companion object {
        fun fromId(id: Int): EventSubscriptionEntity = values().firstOrNull { it.id == id } ?: UNKNOWN

        fun fromId(id: String): EventSubscriptionEntity = id.toIntOrNull()?.let { fromId(it) } ?: UNKNOWN
    }
}
