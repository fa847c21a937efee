/*
 * Sealed set of auth failures, each a singleton Throwable: network, credentials, timeout or
 * server.
 */
package app.auth0

sealed class AuthException : Throwable() {
    object NetworkException : AuthException()

    object InvalidCredentialsException : AuthException()

    object TimeoutException : AuthException()

    object ServerException : AuthException()
}
