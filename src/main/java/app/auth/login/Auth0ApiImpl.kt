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
import auth.password.Auth0PasswordService
import javax.inject.Inject
import kotlinx.coroutines.withContext
import app.logging.Timber

class Auth0ApiImpl @Inject constructor(
    private val webViewFlow: n5.a_2<AuthFlowLauncher>,
    private val credentials: n5.a_2<Auth0Credentials>,
    private val auth0Service: n5.a_2<Auth0Service>,
    private val auth0PasswordService: n5.a_2<Auth0PasswordService>,
) : Auth0Client {
    override suspend fun initWebAuth(
        context: Context,
        options: Map<String, String>
    ) {
        // Authorization is delegated entirely to the flow launcher, which receives the options map
        // unchanged.
        webViewFlow.get().authorize(context, options)
    }

    override suspend fun authenticateWithAuth0(
        email: String,
        deviceCodeForAuthStatePolling: DeviceCodeListener?
    ): Auth0Tokens {
        with(auth0Service.get()) {
            // The login call runs on the IO dispatcher, so callers may suspend here from the main
            // thread.
            return withContext(appDispatchers.ioDispatcher) {
                loginLambda(email, deviceCodeForAuthStatePolling)
            }
        }
    }

    override suspend fun getCredentials(): AuthState {
        with(credentials.get()) {
            // Reading the stored tokens is moved onto the IO dispatcher.
            return withContext(appCoroutineDispatchers.ioDispatcher) {
                val credentials = getAuthTokenCoroutine()
                credentials
            }
        }
    }

    override suspend fun loginWithPassword(
        email: String,
        password: String
    ): Auth0Tokens {
        // There is no withContext here, so this call runs on the caller's dispatcher.
        return auth0Service.get().getTokenFromCode(email, password)
    }

    override fun launchLogin(activity: FragmentActivity) {
        // Any failure is logged and swallowed, so this method never throws.
        runCatching { webViewFlow.get().logout(activity) }
            .onFailure { Timber.e(it) }
    }

    override fun clearCredentials() {
        credentials.get().credentialsManager.clearCredentials()
    }

}
