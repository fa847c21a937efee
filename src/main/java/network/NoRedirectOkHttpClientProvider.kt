/*
 * Copies the injected OkHttpClient's settings with newBuilder(), turns off redirect following, and
 * passes the built client to B5.d.d.
 */
package network

import okhttp3.OkHttpClient

class NoRedirectOkHttpClientProvider(
  val module: NetworkModule,
  val okHttpClientProvider: E6.a_2<OkHttpClient>
) : B5.e<OkHttpClient> {

  override fun get(): OkHttpClient {
    return okHttpClientProvider.get().newBuilder()
        .followRedirects(false)
        .build().also { B5.d.d(it) }
  }
}
