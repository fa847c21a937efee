/*
 * Assembles the main OkHttpClient. get() takes a NetworkApi, three interceptors and the
 * RequestConfiguration, each from its own source. It starts from NetworkApi's builder with logging
 * enabled, sets the cookie jar from getLogger() and the cache from getCache(), and adds the
 * user-agent, app-info and authentication interceptors in that order. After those it adds any
 * extra interceptors from the configuration, then passes the built client to B5.d.d.
 */
package network

import config.RequestConfiguration
import interceptor.AppInfoInterceptor
import interceptor.AppInfoInterceptorFactory
import interceptor.AuthenticationInterceptor
import interceptor.AuthenticationInterceptorFactory
import interceptor.UserAgentInterceptor
import interceptor.UserAgentInterceptorFactory
import okhttp3.OkHttpClient
import app.network2.NetworkApi

class OkHttpClientProvider(
  val module: NetworkModule,
  requestComponentsProvider: B5.c<NetworkApi>,
  userAgentInterceptorProvider: UserAgentInterceptorFactory,
  appInfoInterceptorProvider: AppInfoInterceptorFactory,
  authenticationInterceptorProvider: AuthenticationInterceptorFactory,
  configProvider: B5.c<RequestConfiguration>
) : B5.e<OkHttpClient> {

  val requestComponentsProvider: E6.a_2<NetworkApi> = requestComponentsProvider

  /**
   * All three interceptor factories are cast unchecked to E6.a_2. A factory that does not
   * implement it fails with ClassCastException when this object is constructed.
   */
  @Suppress("UNCHECKED_CAST")
  val userAgentInterceptorProvider: E6.a_2<UserAgentInterceptor> =
      userAgentInterceptorProvider as E6.a_2<UserAgentInterceptor>

  @Suppress("UNCHECKED_CAST")
  val appInfoInterceptorProvider: E6.a_2<AppInfoInterceptor> =
      appInfoInterceptorProvider as E6.a_2<AppInfoInterceptor>

  @Suppress("UNCHECKED_CAST")
  val authenticationInterceptorProvider: E6.a_2<AuthenticationInterceptor> =
      authenticationInterceptorProvider as E6.a_2<AuthenticationInterceptor>

  val configProvider: E6.a_2<RequestConfiguration> = configProvider

  override fun get(): OkHttpClient {
    return requestComponentsProvider.get().let { instance ->
      userAgentInterceptorProvider.get().let { userAgentInterceptor ->
        appInfoInterceptorProvider.get().let { appInfoInterceptor ->
          authenticationInterceptorProvider.get().let { authenticationInterceptor ->
            configProvider.get().let { configuration ->
              instance.okHttpBuilderWithLogging(enable = true).cookieJar(instance.getLogger())
                  .cache(instance.getCache()).addInterceptor(userAgentInterceptor).addInterceptor(
                      appInfoInterceptor
                  ).addInterceptor(authenticationInterceptor).apply {
                    // A null list adds nothing. Extra interceptors are added after the three fixed
                    // ones, so OkHttp runs them after those, in list order.
                    configuration.additionalNetworkInterceptors?.forEach {
                      addInterceptor(it)
                    }
                  }.build().also { B5.d.d(it) }
            }
          }
        }
      }
    }
  }
}
