/*
 * Adapts an Auth0 credentials callback to a coroutine continuation, resuming it with an optional
 * token or the failure.
 */
package app.factory

import app.auth0.Auth0Token
import app.logging.Timber
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CredentialsCallback(
    private val continuation: Continuation<Auth0Token?>,
) : Callback<Credentials, CredentialsManagerException> {

    override fun onSuccess(result: Credentials) {
        Timber.forest.debug("Credentials retrieved!")
        // An empty access token resumes with null instead of a token, and the Date expiry is
        // converted to an Instant.
        continuation.resume(
            result.accessToken.takeUnless { it.isEmpty() }?.let {
                Auth0Token(token = it, expiresAt = result.expiresAt.toInstant())
            }
        )
    }

    override fun onFailure(error: CredentialsManagerException) {
        Timber.forest.debug("Credentials not available: ${error.message}")
        // The continuation must be resumed only once, and this exception is rethrown from the
        // suspended caller.
        continuation.resumeWithException(error)
    }
}
