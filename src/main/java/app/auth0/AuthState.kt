/*
 * Sealed auth status: unauthenticated, pending, or valid, in which case it carries its Auth0Token.
 */
package app.auth0

sealed class AuthState {
    object Unauthenticated : AuthState()

    object Pending : AuthState()

    data class Valid(val auth0Token: Auth0Token) : AuthState()
}
