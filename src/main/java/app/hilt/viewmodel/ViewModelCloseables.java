/*
 * Holds on-cleared listeners for one view model, acting as both its ActivityRetainedLifecycle and
 * its ViewModelLifecycle, and fires them from close. Every method first asserts that it runs on
 * the main thread.
 */
package app.hilt.viewmodel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.ThreadUtil;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

import java.util.HashSet;

public final class ViewModelCloseables implements ActivityRetainedLifecycle, ViewModelLifecycle {
  /**
   * A set, so adding the same listener twice registers it once; firing order is unspecified.
   */
  public final HashSet closeables = new HashSet<>();

  @Override
  public final void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
    ThreadUtil.ensureMainThread();
    closeables.add(listener);
  }

  @Override
  public final void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
    ThreadUtil.ensureMainThread();
    closeables.remove(listener);
  }

  public final void close() {
    // Closing is only allowed on the main thread
    ThreadUtil.ensureMainThread();
    // Listeners are not removed after they fire, so a second close calls them again.
    for (RetainedLifecycle.OnClearedListener closeable: (HashSet<RetainedLifecycle.OnClearedListener>) closeables)  {
      closeable.onCleared();
    }
  }
}
