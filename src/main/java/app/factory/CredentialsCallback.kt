package app.factory

import app.auth0.Auth0Token
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.result.Credentials
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Each callback resumes the continuation once. Resuming the same continuation a second time throws
 * IllegalStateException.
 */
class CredentialsCallback(
    private val continuation: Continuation<Auth0Token?>,
) : D.a_2<Credentials, CredentialsManagerException> {

    override fun onSuccess(result: Credentials) {
        ja.a_2.a.a("Credentials retrieved!")
        continuation.resume(
            result.a().takeUnless { it.isEmpty() }?.let {
                Auth0Token(token = it, expiresAt = result.b().toInstant())
            }
        )
    }

    override fun onFailure(error: CredentialsManagerException) {
        ja.a_2.a.a("Credentials not available: ${error.message}")
        continuation.resumeWithException(error)
    }
}
