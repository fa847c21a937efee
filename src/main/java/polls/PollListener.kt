package polls

import app.repository.PollDataSource

/**
 * What a poll card asks of the screen that shows it (PollsViewModel): where the votes are kept
 * and who is voting. Only the members the cards in the build call so far.
 */
interface PollListener {
    /** The polls in Firestore, where votes are read and written. */
    fun pollRepository(): PollDataSource

    /** This device's id; votes are kept per device when no user is logged in. */
    fun deviceId(): String

    /** The logged-in user's id, or null when logged out. */
    fun userId(): String?
}
