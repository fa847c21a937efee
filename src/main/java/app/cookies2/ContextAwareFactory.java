/*
 * Dagger factory whose every get call builds a new SharedPreferencesCookieStore from the context
 * returned by the injected provider, so instances are never shared.
 */
package app.cookies2;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextAwareFactory implements Factory {
  public final Provider<Context> contextProvider;

  public ContextAwareFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new SharedPreferencesCookieStore(contextProvider.get());
  }
}
