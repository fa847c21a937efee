/*
 * Supplies the JSON-configured Retrofit.Builder from NetworkApi; AuthApiServiceProvider then adds
 * the client and base URL to it.
 */
package app.di

import app.network2.NetworkApi
import javax.inject.Provider
import retrofit2.Retrofit

class RetrofitBuilderProvider(
    private val module: NetworkModule,
    private val networkRequestComponentsProvider: Provider<NetworkApi>,
) : Provider<Retrofit.Builder> {

    override fun get(): Retrofit.Builder =
        networkRequestComponentsProvider.get()
            .retrofitBuilderWithJson()
}
