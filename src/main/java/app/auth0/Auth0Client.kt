package app.auth0

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.plugin.core.LibraryApi
import app.sumo.auth.DeviceCodeListener
import auth.oauth.Auth0Tokens

/**
 * The Auth0 client of the app (implemented by Auth0ApiImpl).
 */
interface Auth0Client : LibraryApi {

    /** Web log-in (authorization code + PKCE) in the browser; tokens are stored on success. */
    suspend fun initWebAuth(context: Context, options: Map<String, String>)

    /** The stored credentials' state, renewing the access token when it is about to expire. */
    suspend fun getCredentials(): AuthState

    /** Web log-out: opens the Auth0 log-out page (the name is kept from the callers). */
    fun launchLogin(activity: FragmentActivity)

    fun clearCredentials()

    suspend fun loginWithPassword(email: String, password: String): Auth0Tokens

    suspend fun authenticateWithAuth0(
        email: String,
        deviceCodeForAuthStatePolling: DeviceCodeListener?
    ): Auth0Tokens
}
