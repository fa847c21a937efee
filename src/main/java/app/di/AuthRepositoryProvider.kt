/*
 * Assembles an Auth0 CredentialsManager from an authentication client and a storage backend. Both
 * are taken from their providers on every get() call, so each call yields a new manager.
 */
package app.di

import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.Storage
import javax.inject.Provider

class AuthRepositoryProvider(
    private val auth0ApiProvider: Provider<AuthenticationAPIClient>,
    private val storageProvider: Provider<Storage>,
) : Provider<CredentialsManager> {
    override fun get(): CredentialsManager =
        CredentialsManager(auth0ApiProvider.get(), storageProvider.get())
}
