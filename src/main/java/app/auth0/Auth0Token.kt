/*
 * Holds an access token string together with the instant it expires.
 */
package app.auth0

import java.time.Instant

data class Auth0Token(
    val token: String,
    val expiresAt: Instant,
)
