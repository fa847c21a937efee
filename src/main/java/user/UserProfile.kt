package user

import app.sumo.api.SumoApi

/** The logged-in user as the polls screen sees them, read from the log-in library ([SumoApi]). */
class UserProfile(private val api: SumoApi) {

    /** The user's name, empty when no user is logged in. */
    val name: String
        get() {
            val user = api.getCurrentUser()
            if (!user.isLoggedIn) return ""
            return listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifBlank { user.email ?: user.id.orEmpty() }
        }

    /** The session of the logged-in user (votes are kept under it), null when logged out. */
    val id: String?
        get() = api.getSessionId()
}
