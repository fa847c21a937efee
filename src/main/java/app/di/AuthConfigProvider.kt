/*
 * Turns the app's Auth0Config into an Auth0 SDK account by passing its clientId and url to the
 * constructor.
 */
package app.di

import app.auth0.Auth0Config
import com.auth0.android.Auth0
import javax.inject.Provider

class AuthConfigProvider(
    private val configProvider: Provider<Auth0Config>,
) : Provider<Auth0> {
    override fun get(): Auth0 = configProvider.get().let { Auth0(it.clientId, it.url) }
}
