package app.auth5

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.auth.view.LoginView
import app.auth0.Auth0Config
import app.factory.Auth0Credentials
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import javax.inject.Provider
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Opens the hosted login and logout pages in a browser through the Auth0 SDK, which keeps the
 * active flow until the browser's result reaches it.
 */
public class AuthFlowLauncher(
    private val config: Auth0Config,
    private val account: Auth0,
    private val credentials: Auth0Credentials,
    private val clientInfoProvider: Provider<ClientInfo>,
    private val sessionClearer: LoginView? = null,
) {
    public suspend fun login(context: Context, parameters: Map<String, String> = emptyMap()) {
        // The callback must resume this continuation exactly once. A second resume throws
        // IllegalStateException.
        suspendCoroutine<Unit> { continuation ->
            val callback = object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(payload: Credentials) {
                    // Credentials are saved before resuming, so they are already stored when login
                    // returns.
                    credentials.credentialsManager.saveCredentials(payload)
                    continuation.resume(Unit)
                }

                override fun onFailure(error: AuthenticationException) {
                    Timber.e(error)
                    // Session and cache are cleared only when a LoginView was supplied. This also
                    // runs when no browser is found.
                    sessionClearer?.let {
                        error.getCode()
                        error.getDescription()
                        it.clearSession()
                        it.clearCache()
                    }
                    // A user cancel reaches the caller as CancellationException. Every other error
                    // is rethrown unchanged.
                    continuation.resumeWithException(
                        exception = when (error.getCode()) {
                            "a0.authentication_canceled" -> CancellationException(error.message)
                            else -> error
                        },
                    )
                }
            }

            val authenticationParameters = mutableMapOf<String, String>()

            // The scheme is only checked here; it is used as configured.
            val scheme = config.deeplinkScheme
            if (scheme != scheme.lowercase(Locale.ROOT)) {
                Log.w(TAG, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
            }

            // On a key clash the right-hand map wins, so tv2ClientInfo replaces a caller value.
            // Caller entries are written after audience and scope and so replace them. A
            // configured connection is written last and replaces the caller's.
            val clientInfoParameters = parameters + mapOf(
                "tv2ClientInfo" to clientInfoProvider.get().encodedClientInfo,
            )
            for ((key, value) in clientInfoParameters)
                value?.let { authenticationParameters[key] = it.toString() }

            // The SDK opens {domain}/authorize in the browser with the client id, the redirect
            // URI {scheme}://{domain}/android/{package}/callback, a fresh PKCE S256 challenge and
            // random URL-safe state and nonce. On return it checks the state, exchanges the code
            // with the verifier at /oauth/token and verifies the ID token (signature, issuer,
            // audience, nonce, expiry) before the callback gets the credentials. Without a
            // browser it fails with a0.browser_not_available.
            WebAuthProvider.login(account)
                .withScheme(scheme)
                .withAudience(config.audience)
                .withScope(config.scope)
                .withParameters(authenticationParameters)
                .apply { config.realmOrConnection?.let { withConnection(it) } }
                .start(context, callback)
        }
    }

    /**
     * The result is only logged by LogoutCallback. Stored credentials are not touched, and the
     * return URL is built like the login redirect.
     */
    public fun logout(activity: FragmentActivity) {
        // The scheme is only checked here; it is used as configured.
        val scheme = config.deeplinkScheme
        if (scheme != scheme.lowercase(Locale.ROOT)) {
            Log.w(TAG, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
        }

        // The SDK opens {domain}/v2/logout with auth0Client, client_id and returnTo built like
        // the login redirect. With no browser, logout only logs a warning. Nothing is thrown.
        WebAuthProvider.logout(account)
            .withScheme(scheme)
            .start(activity, LogoutCallback())
    }

    private companion object {
        const val TAG = "WebAuthProvider"
    }
}
