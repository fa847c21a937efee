/*
 * Produces an AuthState from the credentials held by the Auth0 CredentialsManager, running on the
 * IO dispatcher under a mutex. getAuthToken first checks that stored credentials exist. It then
 * fetches them through getAuth0Credentials, which bridges the manager's callback by way of
 * CredentialsCallback. Network failures map to Pending; every other failure clears the stored
 * credentials.
 */
package app.factory

import app.auth0.Auth0Config
import app.auth0.Auth0Token
import app.auth0.AuthState
import com.auth0.android.NetworkErrorException
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import app.dispatch2.AppCoroutineDispatchers
import extensions.retryOnNetwork
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.auth.view.LoginView

class Auth0Credentials(
    private val config: Auth0Config,
    val credentialsManager: CredentialsManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val authEventTracker: LoginView?,
) {

    /**
     * Serializes getAuthToken calls, so only one credentials lookup (which may renew tokens) runs
     * at a time.
     */
    private val credentialsMutex = Mutex()

    suspend fun getAuthToken(): AuthState = withContext(appCoroutineDispatchers.io) {
        credentialsMutex.withLock {
            // Stored credentials are usable when a token and an expiry exist and they are
            // either not expired or can still be refreshed
            // (hasValidCredentials checks exactly this on the stored access token, ID token,
            // refresh token and expiry.)
            if (!credentialsManager.hasValidCredentials()) {
                return@withContext AuthState.Unauthenticated
            }

            val token = try {
                // The lookup goes through retryOnNetwork with a count of 4, and whatever it
                // finally throws lands in the catches below.
                retryOnNetwork(4) { getAuth0Credentials() }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (error: Throwable) {
                // The failure from CredentialsCallback is a CredentialsManagerException, and any
                // Auth0 AuthenticationException is read from its cause.
                val authenticationException = error.cause as? AuthenticationException
                authenticationException?.let {
                    authEventTracker?.apply {
                        it.getCode()
                        it.getDescription()
                        logEvent()
                        trackLogin()
                    }

                    // A network-caused failure keeps the credentials and returns Pending; other
                    // failures, including ones without an AuthenticationException, fall through to
                    // clearing.
                    if (it.cause is NetworkErrorException ||
                        it.cause?.cause is UnknownHostException ||
                        it.cause?.cause is SocketTimeoutException ||
                        it.cause?.cause is SocketException
                    ) {
                        return@withContext AuthState.Pending
                    }
                }

                return@withContext clearAndInvalid()
            }
            // A null token means CredentialsCallback saw an empty access token, and it is handled
            // like a failure.
            token?.let {
                AuthState.Valid(it)
            } ?: clearAndInvalid()
        }
    }

    private suspend fun getAuth0Credentials(): Auth0Token? = suspendCoroutine { continuation ->
        val minTtl = config.authTokenMinTtlInSeconds
        val callback = CredentialsCallback(continuation)
        // A null scope is passed, and minTtl asks for an access token that stays valid at least
        // that many seconds.
        credentialsManager.getCredentials(null, minTtl, callback)
    }

    private fun clearAndInvalid(): AuthState.Unauthenticated {
        credentialsManager.clearCredentials()
        return AuthState.Unauthenticated
    }
}
