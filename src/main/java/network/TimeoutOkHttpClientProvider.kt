/*
 * Copies the injected OkHttpClient with newBuilder() and sets the connect, read, write and
 * whole-call timeouts to 80 seconds each. It then passes the client to B5.d.d.
 */
package network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class TimeoutOkHttpClientProvider(
  val module: NetworkModule,
  val okHttpClientProvider: E6.a_2<OkHttpClient>
) : B5.e<OkHttpClient> {

  override fun get(): OkHttpClient {
    return okHttpClientProvider.get().newBuilder()
        .connectTimeout(80L, TimeUnit.SECONDS)
        .readTimeout(80L, TimeUnit.SECONDS)
        .writeTimeout(80L, TimeUnit.SECONDS)
        .callTimeout(80L, TimeUnit.SECONDS).build().also { B5.d.d(it) }
  }
}
