package app.auth0

import android.content.Context
import app.plugin.core.LibraryFactory
import com.pridato.tv2.R
import kotlin.time.Duration.Companion.hours

/**
 * Configuration for the Auth0 library.
 *
 * @param url The URL for the Auth0 configuration.
 * @param audience The audience identifier for the Auth0 configuration.
 * @param scope The scope for the Auth0 configuration.
 * @param clientId The client ID for the Auth0 configuration.
 * @param realmOrConnection The realm or connection for the Auth0 configuration.
 * @param deeplinkDomain The domain for the deep link.
 * @param deeplinkScheme The scheme for the deep link.
 * @param authTokenMinTtlInSeconds The minimum time-to-live for the auth token in seconds.
 */
public data class Auth0Config(
    val url: String,
    val audience: String,
    val scope: String,
    val clientId: String,
    val realmOrConnection: String? = null,
    val deeplinkDomain: String,
    val deeplinkScheme: String,
    val authTokenMinTtlInSeconds: Int,
) : LibraryFactory {
    /**
     * The default minimum TTL works out as 1 hour = 3600 seconds, narrowed to an Int.
     */
    public companion object {
        /**
         * Create a new [Auth0Config], reading the deep-link domain and scheme
         * from Android string resources. The minimum token lifetime defaults to 1 hour.
         */
        public fun createWithResDeeplink(
            context: Context,
            url: String,
            audience: String,
            scope: String,
            clientId: String,
            realmOrConnection: String? = null,
            authTokenMinTtlInSeconds: Int = 1L.hours.inWholeSeconds.toInt(),
        ): Auth0Config {
            // The deep-link domain and scheme come from string resources, so they follow the app's
            // resource configuration rather than caller arguments.
            val domain = context.getString(R.string.com_pridato_tv2_DEEPLINK_DOMAIN)
            val scheme = context.getString(R.string.com_pridato_tv2_DEEPLINK_SCHEME)
            // realmOrConnection stays null unless it is passed, matching the constructor's
            // default.
            return Auth0Config(
                url = url,
                audience = audience,
                scope = scope,
                clientId = clientId,
                realmOrConnection = realmOrConnection,
                deeplinkDomain = domain,
                deeplinkScheme = scheme,
                authTokenMinTtlInSeconds = authTokenMinTtlInSeconds,
            )
        }
    }
}
