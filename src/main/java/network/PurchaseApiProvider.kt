/*
 * Builds a SumoDataApi.PurchaseApi on each get() call. It makes a builder from the B_2 source,
 * sets it to sumoApiUrl and creates the interface from the result.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.SumoDataApi

class PurchaseApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  retrofitProvider: B5.e<B_2>
) : B5.e<SumoDataApi.PurchaseApi> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider
  /**
   * The B5.e source is stored as E6.a_2 without a cast.
   */
  val retrofitProvider: E6.a_2<B_2> = retrofitProvider

  override fun get(): SumoDataApi.PurchaseApi {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.sumoApiUrl)
      builder.c().b(SumoDataApi.PurchaseApi::class.java)
    }
  }
}
