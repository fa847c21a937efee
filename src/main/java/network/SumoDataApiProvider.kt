/*
 * Builds a SumoDataApi on each get() call. It makes a builder from the retrofitProvider's B_2,
 * sets it to sumoBaseUrl rather than sumoApiUrl and creates the interface.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.SumoDataApi

class SumoDataApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  retrofitProvider: B5.e<B_2>
) : B5.e<SumoDataApi> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider
  val retrofitProvider: E6.a_2<B_2> = retrofitProvider

  override fun get(): SumoDataApi {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.sumoBaseUrl)
      builder.c().b(SumoDataApi::class.java)
    }
  }
}
