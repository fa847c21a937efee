/*
 * Builds a new OkHttp client on each get() call. It adds BASIC-level request logging, uses a
 * cookie jar obtained from NetworkApi and turns off redirect following.
 */
package app.di

import app.network2.NetworkApi
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientProvider(
    private val module: NetworkModule,
    private val networkRequestComponentsProvider: Provider<NetworkApi>,
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        val requestComponentApi = networkRequestComponentsProvider.get()
        // With followRedirects(false), 3xx responses reach the caller unchanged. Whatever
        // getLogger() returns is installed as the client's CookieJar.
        return OkHttpClient().newBuilder()
            .apply {
                // Bodies carry passwords and tokens, so only request lines are logged.
                interceptors().add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            }
            .cookieJar(requestComponentApi.getLogger())
            .followRedirects(false)
            .build()
    }
}
