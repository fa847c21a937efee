/*
 * On each get() call this builds a SumoDataApi.ApiSumoApi. It reads the RequestConfiguration,
 * makes a builder from the B_2 that retrofitProvider supplies, sets the builder to sumoApiUrl and
 * creates the API interface from the result.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.SumoDataApi

class ApiSumoApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  val retrofitProvider: E6.a_2<B_2>
) : B5.e<SumoDataApi.ApiSumoApi> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider

  override fun get(): SumoDataApi.ApiSumoApi {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.sumoApiUrl)
      builder.c().b(SumoDataApi.ApiSumoApi::class.java)
    }
  }
}
