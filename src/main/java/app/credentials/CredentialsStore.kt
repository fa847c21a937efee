package app.credentials

import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.result.Credentials

/**
 * Saves tokens obtained outside the web log-in (device code, code exchange) where the web log-in
 * keeps them, so that Auth0Credentials reads and renews them the same way.
 */
class CredentialsStore(private val credentialsManager: CredentialsManager) {
    fun save(credentials: Credentials) {
        credentialsManager.saveCredentials(credentials)
    }
}
