/*
 * Creates a new ContentApi on each get() call, using a builder made from the retrofitProvider's
 * B_2. The URL comes from sumoBaseUrl, not sumoApiUrl.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.base.ContentApi

class ContentApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  val retrofitProvider: E6.a_2<B_2>
) : B5.e<ContentApi> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider

  override fun get(): ContentApi {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.sumoBaseUrl)
      builder.c().b(ContentApi::class.java)
    }
  }
}
