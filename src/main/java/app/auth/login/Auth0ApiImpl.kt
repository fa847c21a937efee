/*
 * Implements Auth0Client by handing each call to one of four services: a web flow launcher, stored
 * credentials, an Auth0 login service and a password login service. Every dependency is a
 * dagger.Lazy, so a service is only obtained through get() when a method that uses it runs. Calls
 * on one instance share whatever state those services hold.
 */
package app.auth.login

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.factory.Auth0Credentials
import app.auth0.AuthState
import app.auth0.Auth0Client
import app.auth5.AuthFlowLauncher
import app.sumo.auth.DeviceCodeListener
import auth.oauth.Auth0Service
import auth.oauth.Auth0Tokens
import auth.oauth.LoginLambda
import auth.password.Auth0PasswordService
import javax.inject.Inject
import kotlinx.coroutines.withContext
import timber.log.Timber

class Auth0ApiImpl @Inject internal constructor(
    private val webViewFlow: dagger.Lazy<AuthFlowLauncher>,
    private val credentials: dagger.Lazy<Auth0Credentials>,
    private val auth0Service: dagger.Lazy<Auth0Service>,
    private val auth0PasswordService: dagger.Lazy<Auth0PasswordService>,
) : Auth0Client {
    override suspend fun initWebAuth(
        context: Context,
        options: Map<String, String>
    ) {
        webViewFlow.get().login(context, options)
    }

    override suspend fun authenticateWithAuth0(
        email: String,
        deviceCodeForAuthStatePolling: DeviceCodeListener?
    ): Auth0Tokens {
        with(auth0Service.get()) {
            // The login runs on the io dispatcher taken from appDispatchers, which is resolved
            // inside with(auth0Service.get()), so the calling coroutine suspends until it
            // finishes.
            return withContext(appDispatchers.io) {
                // LoginLambda is built with the service, the email and a callback, then invoked at
                // once. Each device code it reports goes to the listener, or is dropped when the
                // listener is null.
                LoginLambda(this@with, email) { deviceCodeForAuthStatePolling?.onDeviceCode(it) }()
            }
        }
    }

    override suspend fun getCredentials(): AuthState {
        // Reading the stored tokens is moved onto the IO dispatcher (getAuthToken switches).
        return credentials.get().getAuthToken()
    }

    override suspend fun loginWithPassword(
        email: String,
        password: String
    ): Auth0Tokens {
        // Only the accessToken of the password login result is returned, typed as Auth0Tokens.
        return auth0PasswordService.get().login(email, password).accessToken
    }

    override fun launchLogin(activity: FragmentActivity) {
        // Any exception from the web flow is logged through Timber and not rethrown, so this
        // method returns normally even when the call fails.
        runCatching { webViewFlow.get().logout(activity) }
            .onFailure { Timber.e(it) }
    }

    override fun clearCredentials() {
        credentials.get().credentialsManager.clearCredentials()
    }

}
