/*
 * Passes the outcome of ID token verification to the session callback. Success delivers the stored
 * credentials, and failure wraps the cause in an AuthenticationException.
 */
package auth2

import app.auth.ResultCallback
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials

internal class CredentialsVerifyCallback(
    private val session: AuthSession,
    private val credentials: Credentials
) : ResultCallback<Void?, Auth0Exception> {

    override fun onFailure(e: Auth0Exception) {
        // The original exception is kept as the cause.
        session.callback.onFailure(
            AuthenticationException(
                "Could not verify the ID token",
                e
            )
        )
    }

    override fun onSuccess(result: Void?) {
        session.callback.onSuccess(credentials)
    }
}
