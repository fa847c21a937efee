/*
 * Produces a B_2 from NetworkApi.retrofitBuilderWithJson with the injected OkHttpClient. Before
 * c() is called on the builder, fa.g() is added to the builder's d list. Every get() builds a new
 * instance.
 */
package network

import retrofit.adapter.B_2
import okhttp3.OkHttpClient
import app.network2.NetworkApi

class RetrofitProvider(
  val module: NetworkModule,
  requestComponentsProvider: B5.c<NetworkApi>,
  okHttpClientProvider: B5.e<OkHttpClient>
) : B5.e<B_2> {

  val requestComponentsProvider: E6.a_2<NetworkApi> = requestComponentsProvider
  val okHttpClientProvider: E6.a_2<OkHttpClient> = okHttpClientProvider

  override fun get(): B_2 {
    return requestComponentsProvider.get().let { instance ->
      okHttpClientProvider.get().let { okHttpClient ->
        instance.retrofitBuilderWithJson(okHttpClient).apply {
          d.add(fa.g())
        }.c()
      }
    }
  }
}
