/*
 * Returns the SumoComponent from the given SumoComponentFactory unchanged on each get() call.
 */
package network

import app.sumo.SumoComponent
import sumo.SumoComponentFactory

class AltConcreteBindingProvider(
  val module: NetworkModule,
  concreteProvider: SumoComponentFactory
) : B5.e<SumoComponent> {

  /**
   * This cast is unchecked, so a factory that does not implement E6.a_2 throws ClassCastException
   * when this object is constructed.
   */
  @Suppress("UNCHECKED_CAST")
  val concreteProvider: E6.a_2<SumoComponent> = concreteProvider as E6.a_2<SumoComponent>

  override fun get(): SumoComponent {
    return concreteProvider.get().let { instance ->
      instance
    }
  }
}
