/*
 * Signed-in state for the menu header, defaulting to signed out.
 */
package app.moremenu

data class LoginStateData(
    val isLogged: Boolean = false,
    val userInitials: String = "",
    val userFullName: String = "",
)
