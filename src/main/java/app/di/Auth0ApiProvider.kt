/*
 * Builds an Auth0 AuthenticationAPIClient on each get() call from the Auth0 account that the
 * injected provider returns.
 */
package app.di

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import javax.inject.Provider

class Auth0ApiProvider(
    private val auth0Provider: Provider<Auth0>,
) : Provider<AuthenticationAPIClient> {
    override fun get(): AuthenticationAPIClient =
        auth0Provider.get().let { AuthenticationAPIClient(it) }
}
