/*
 * Builds an ApiSumoNoRedirect against sumoApiUrl from the B_2 source. Nothing in this class turns
 * off redirects; that depends on which B_2 is passed in.
 */
package network

import config.RequestConfiguration
import retrofit.adapter.B_2
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect

class SumoNoRedirectApiProvider(
  val module: NetworkModule,
  configProvider: B5.c<RequestConfiguration>,
  retrofitProvider: B5.e<B_2>
) : B5.e<ApiSumoNoRedirect> {

  val configProvider: E6.a_2<RequestConfiguration> = configProvider
  val retrofitProvider: E6.a_2<B_2> = retrofitProvider

  override fun get(): ApiSumoNoRedirect {
    return configProvider.get().let { configuration ->
      val builder = B_2.b_2(retrofitProvider.get())
      builder.b(configuration.sumoApiUrl)
      builder.c().b(ApiSumoNoRedirect::class.java)
    }
  }
}
