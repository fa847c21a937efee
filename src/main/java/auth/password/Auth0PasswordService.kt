package auth.password

import app.auth0.Auth0Config
import app.credentials.CredentialsStore
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.result.Credentials

/**
 * Resource-owner password log-in against Auth0 (realm = the configured connection); the
 * credentials are stored like those of the web log-in.
 */
class Auth0PasswordService(
    private val apiClient: AuthenticationAPIClient,
    private val config: Auth0Config,
    private val credentialsStore: CredentialsStore,
) {
    suspend fun login(email: String, password: String): Credentials {
        val request = apiClient.login(email, password, config.realmOrConnection ?: "")
            .setAudience(config.audience)
            .setScope(config.scope)
        return request.await().also { credentialsStore.save(it) }
    }
}
