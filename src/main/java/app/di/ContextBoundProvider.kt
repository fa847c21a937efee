/*
 * Wraps the Context from its provider in a SharedPreferencesStorage, which gives
 * CredentialsManager a store backed by Android shared preferences.
 */
package app.di

import android.content.Context
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import javax.inject.Provider

class ContextBoundProvider(
    private val contextProvider: Provider<Context>,
) : Provider<SharedPreferencesStorage> {
    override fun get(): SharedPreferencesStorage =
        contextProvider.get().let { SharedPreferencesStorage(it) }
}
