/*
 * Supplies authorization headers for remote calls by reading Auth0 credentials, reporting each
 * credential state to the user profile API, and building a "Bearer" header with an optional
 * profile suffix kept in shared preferences. loadRecent builds a header from a fresh token, while
 * fetchHistory re-checks a previous header and returns a new one only when the token has changed.
 * onCategorySelected stores the suffix that every later header picks up.
 */
package app.auth2

import android.content.SharedPreferences
import app.auth.view.LoginView
import app.auth0.Auth0Client
import app.auth0.Auth0Token
import app.auth0.AuthState as Auth0State
import app.remote.ReelsRemoteSource
import app.user.profile.UserProfileApi
import auth.storage.AuthStorage
import no.tv2.android.lib.internal.auth.domain.entities.AuthException
import auth.state.TokenResult
import javax.inject.Provider

class AuthCoordinator(
    internal val profileTokenStore: AuthStorage,
    auth0Provider: Provider<Auth0Client>,
    private val userController: Provider<UserProfileApi>,
    private val crashReporter: LoginView?
) : ReelsRemoteSource {

    /**
     * Lazy, so the Auth0 client is taken from its provider on first use rather than at
     * construction.
     */
    internal val auth0Client by lazy(auth0Provider::get)

    override fun onCategorySelected(profileToken: String) {
        // Written with apply and read back by bearerHeader on each call, so later headers carry
        // the new profile.
        profileTokenStore.preferences.edit().putString("auth_profile", profileToken).apply()
    }

    override suspend fun loadRecent(): String? = validAuth0Token()?.token?.let { bearerHeader(it) }

    override suspend fun fetchHistory(authenticationHeader: String?): String? {
        return validateAuthHeader(authenticationHeader)
    }

    fun bearerHeader(token: String?): String {
        val profile = profileTokenStore.preferences.getString("auth_profile", null)
        // For token "abc" and stored profile "p1" this gives "Bearer abc~p1"; with no stored
        // profile it gives "Bearer abc".
        return "Bearer $token${if (profile == null) "" else "~$profile"}"
    }

    suspend fun validAuth0Token(): Auth0Token? {
        val authState = auth0Client.getCredentials()
        // Pending maps to NetworkError and Unauthenticated maps to Invalid.
        val nativeSessionState = when (authState) {
            is Auth0State.Pending -> TokenResult.NetworkError
            is Auth0State.Unauthenticated -> TokenResult.Invalid
            is Auth0State.Valid -> TokenResult.Valid
        }
        // The profile API is notified on every credential read, before the token is returned.
        userController.get().onTokenResult(nativeSessionState)
        return when (authState) {
            is Auth0State.Valid -> authState.auth0Token
            else -> null
        }
    }

    suspend fun validToken(): String? = validAuth0Token()?.token

    /**
     * Valid token is issued when needed.
     * 1. We ask auth0 for the session token
     * 2. If token is different from the current one passed, we then return new token
     * */
    suspend fun validateAuthHeader(currentAuthHeader: String?): String? {
        // This call has already reported the credential state, so the branch below can report
        // Invalid a second time.
        val authState = validAuth0Token()
        return when {
            authState == null -> {
                crashReporter?.run {
                    AuthException("New token is null when trying to re-auth")
                    reportError()
                }
                null
            }
            // The nullable equals accepts a null currentAuthHeader without throwing.
            currentAuthHeader.equals(authState.token) -> {
                crashReporter?.run {
                    AuthException("New token is the same when trying to re-auth, expiration ${authState.expiresAt}")
                    reportError()
                }
                userController.get().onTokenResult(TokenResult.Invalid)
                null
            }
            else -> {
                crashReporter?.run {
                    AuthException("New token should be valid, expiration ${authState.expiresAt}")
                    reportError()
                }
                // The token differs from the one passed in, so a new Bearer header is built,
                // including any stored profile suffix.
                bearerHeader(authState.token)
            }
        }
    }
}
