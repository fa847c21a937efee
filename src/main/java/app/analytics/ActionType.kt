package app.analytics

/**
 * The kind of a tracked user action; [getString] is the value sent as actionType.
 */
enum class ActionType(private val value: String) {
    View("view"),
    Interaction("interaction"),
    Navigation("navigation");

    fun getString(): String = value
}
