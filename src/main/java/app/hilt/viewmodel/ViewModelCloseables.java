package app.hilt.viewmodel;

import android.os.Looper;

import app.hilt.Preconditions;
import app.lifecycle.CloseableRegistry;
import app.lifecycle.resource.CloseableResource;

import java.util.HashSet;

/**
 * Holds resources that close() shuts down together, only on the main thread.
 */
public final class ViewModelCloseables implements CloseableRegistry {
  public final HashSet closeables = new HashSet<>();

  public final void close() {
    // Closing is only allowed on the main thread
    if (Preconditions.mainThread == null) {
      // The main thread is looked up lazily and cached on first use.
      Preconditions.mainThread = Looper.getMainLooper().getThread();
    }
    if (Thread.currentThread() != Preconditions.mainThread) {
      throw new IllegalStateException("Must be called on the Main thread.");
    }
    // HashSet iteration order is unspecified, so resources close in no fixed order.
    for (CloseableResource closeable: (HashSet<CloseableResource>) closeables)  {
      closeable.close();
    }
  }
}
