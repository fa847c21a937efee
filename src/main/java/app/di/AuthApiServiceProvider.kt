/*
 * Creates the Retrofit AuthApi service on each get() call. It takes a builder and an OkHttp client
 * from their providers, sets the client and the Auth0 config URL as base URL, then builds.
 */
package app.di

import app.auth0.Auth0Config
import auth.oauth.AuthApi
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class AuthApiServiceProvider(
    private val module: NetworkModule,
    private val configProvider: Provider<Auth0Config>,
    private val retrofitBuilderProvider: Provider<Retrofit.Builder>,
    private val okHttpClientProvider: Provider<OkHttpClient>,
) : Provider<AuthApi> {
    override fun get(): AuthApi {
        val auth0Config = configProvider.get()
        return retrofitBuilderProvider.get()
            .apply {
                client(okHttpClientProvider.get())
                // Retrofit resolves every AuthApi path against this base URL and rejects one whose
                // path does not end in a slash.
                baseUrl(auth0Config.url)
            }
            .build()
            .create(AuthApi::class.java)
    }
}
