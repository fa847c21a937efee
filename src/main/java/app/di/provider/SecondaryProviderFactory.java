/*
 * Stateless provider that returns a new ComposableContents on every get; the nested holder keeps
 * one shared factory, created on first access.
 */
package app.di.provider;

import app.di.inject.Provider;

public final class SecondaryProviderFactory implements Provider {
  @Override
  public final Object get() {
    return new ComposableContents();
  }

  public static final class InstanceHolder {
    public static final SecondaryProviderFactory INSTANCE = new SecondaryProviderFactory();
  }
}
