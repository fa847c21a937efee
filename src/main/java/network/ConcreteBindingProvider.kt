/*
 * Passes get() through to the wrapped AuthenticatedDomains source and returns its instance
 * unchanged. No cast is needed to store that source as E6.a_2.
 */
package network

import app.auth.domains.AuthenticatedDomains

class ConcreteBindingProvider(
  val module: NetworkModule,
  concreteProvider: B5.e<AuthenticatedDomains>
) : B5.e<AuthenticatedDomains> {

  val concreteProvider: E6.a_2<AuthenticatedDomains> = concreteProvider

  override fun get(): AuthenticatedDomains {
    return concreteProvider.get().let { instance ->
      instance
    }
  }
}
