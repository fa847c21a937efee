package app.sumo.model

/**
 * The signed-in user as the host shows it (name and initials in headers); all null when nobody is
 * logged in.
 */
data class CurrentUser(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
) {
    val isLoggedIn: Boolean get() = id != null

    val initials: String
        get() = listOfNotNull(firstName?.firstOrNull(), lastName?.firstOrNull()).joinToString("")
}
