package app.sumo

import android.content.Context
import app.auth0.Auth0Config
import config.RequestConfiguration
import java.io.IOException
import java.util.Properties

/**
 * The log-in settings: the Auth0 tenant (URL, client id, audience, scope, connection) and the
 * platform's base URLs and the hosts the auth web view may load, read from the app's asset
 * [ASSET]. Platform settings left out keep
 * [RequestConfiguration]'s defaults; the deep-link scheme and host come from the string
 * resources (see [Auth0Config.createWithResDeeplink]).
 */
class AuthSettings(private val properties: Properties) {

    fun auth0Config(context: Context): Auth0Config =
        Auth0Config.createWithResDeeplink(
            context = context,
            url = value("auth0.url") ?: error("$ASSET: auth0.url is not set"),
            audience = value("auth0.audience").orEmpty(),
            scope = value("auth0.scope") ?: DEFAULT_SCOPE,
            clientId = value("auth0.client_id") ?: error("$ASSET: auth0.client_id is not set"),
            realmOrConnection = value("auth0.connection"),
        )

    fun requestConfiguration(): RequestConfiguration {
        val defaults = RequestConfiguration()
        return defaults.copy(
            sumoBaseUrl = value("sumo.base_url") ?: defaults.sumoBaseUrl,
            sumoApiUrl = value("sumo.api_url") ?: defaults.sumoApiUrl,
            playerEventsEndpointUrl = value("sumo.player_events_url") ?: defaults.playerEventsEndpointUrl,
            webViewWhitelistHosts = value("sumo.webview_whitelist_hosts")?.split(',')?.map { it.trim() }
                ?: defaults.webViewWhitelistHosts,
        )
    }

    private fun value(key: String): String? = properties.getProperty(key)?.trim()?.takeIf { it.isNotEmpty() }

    companion object {
        const val ASSET = "auth_settings.properties"

        /** A refresh token is needed to renew the access token, hence offline_access. */
        const val DEFAULT_SCOPE = "openid profile email offline_access"

        fun load(context: Context): AuthSettings {
            val properties = Properties()
            try {
                context.assets.open(ASSET).use { properties.load(it.reader(Charsets.UTF_8)) }
            } catch (e: IOException) {
                // No settings file: only the defaults; the Auth0 client then can't be built.
            }
            return AuthSettings(properties)
        }
    }
}
