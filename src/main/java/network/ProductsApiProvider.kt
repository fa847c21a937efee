/*
 * Builds a SumoDataApi.ProductsApi on each get() call. It makes a builder from the
 * retrofitProvider's B_2, sets it to RequestConfiguration.sumoApiUrl and creates the interface
 * from the result.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.SumoDataApi

class ProductsApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  val retrofitProvider: E6.a_2<B_2>
) : B5.e<SumoDataApi.ProductsApi> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider

  override fun get(): SumoDataApi.ProductsApi {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.sumoApiUrl)
      builder.c().b(SumoDataApi.ProductsApi::class.java)
    }
  }
}
