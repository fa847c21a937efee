package app.sumo.link

/**
 * Linking the platform account to a partner account.
 */
object AccountLink {
    /** The kind of account an id belongs to. */
    enum class Target {
        PARTNER,
        EXTERNAL,
    }
}
