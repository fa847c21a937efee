package sdk

import io.reactivex.exceptions.UndeliverableException

/**
 * Handles the errors that RxJava could not deliver.
 */
class RxErrorReporter(
    private val libraryManager: LibraryManager
) : (Throwable) -> Unit {
  override fun invoke(ex: Throwable) {
    libraryManager.rxErrorHandler // never set, errors are handled below
    var error: Throwable? = ex
    // The real error is unwrapped so the type checks below see it; a null cause matches neither
    // check.
    if (error is UndeliverableException) {
      // the real error is wrapped
      error = error.cause
    }

    // These types go to the current thread's uncaught exception handler instead of being
    // discarded.
    if (error is NullPointerException
        || error is IllegalArgumentException) {
      Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
      return
    }

    if (error is IllegalStateException) {
      Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
      return
    }

    ja.a_2.a.c(error, "Discarded RX error")
  }
}
