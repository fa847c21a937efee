/*
 * Stateless provider that returns a new InstanceRegistry on every get; the nested holder keeps one
 * shared factory, created on first access.
 */
package app.di.provider;

import app.di.inject.Provider;

public final class ComponentProviderFactory implements Provider {
  @Override
  public final Object get() {
    return new InstanceRegistry();
  }

  public static final class InstanceHolder {
    public static final ComponentProviderFactory INSTANCE = new ComponentProviderFactory();
  }
}
