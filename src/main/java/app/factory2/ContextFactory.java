package app.factory2;

import android.content.Context;

import app.pin.contract.PinFlow;

/**
 * A factory that creates NetworkMonitor instances from a Context provider and a PinFlow provider.
 */
public final class ContextFactory implements B5.e {
  /**
   * Both providers are queried on every get(), so each call builds a new NetworkMonitor.
   */
  public final E6.a_2<Context> contextProvider;
  public final E6.a_2<PinFlow> cacheProvider;

  /**
   * Constructor that initializes the factory with required dependencies.
   *
   * @param contextProvider Provider of the Context
   * @param cacheProvider Provider of the PinFlow
   */
  public ContextFactory(B5.c contextProvider, B5.c cacheProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Creates a new NetworkMonitor instance with the context and PinFlow from the providers.
   *
   * @return A new NetworkMonitor instance
   */
  @Override
  public Object get() {
    // Get the context and PinFlow from their providers
    Context context = contextProvider.get();
    // Nothing is cached between calls; the factory holds only the providers, never a context or
    // monitor instance.
    PinFlow cache = cacheProvider.get();

    // Create and return a new NetworkMonitor instance
    return new NetworkMonitor(context, cache);
  }
}
