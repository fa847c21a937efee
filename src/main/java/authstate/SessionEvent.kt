package authstate

/**
 * Viewing-session events published by ViewingSessionState.
 */
enum class SessionEvent {
    /** Another device took over the stream (too many concurrent streams). */
    KICKED
}
