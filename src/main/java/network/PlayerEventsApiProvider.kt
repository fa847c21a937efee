/*
 * Builds a new PlayerEventsApi on each get() call. It makes a builder from the retrofitProvider's
 * B_2 and sets it to RequestConfiguration.playerEventsEndpointUrl, not one of the sumo URLs.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi

class PlayerEventsApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  val retrofitProvider: E6.a_2<B_2>
) : B5.e<PlayerEventsApi> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider

  override fun get(): PlayerEventsApi {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.playerEventsEndpointUrl)
      builder.c().b(PlayerEventsApi::class.java)
    }
  }
}
