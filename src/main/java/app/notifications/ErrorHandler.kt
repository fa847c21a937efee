package app.notifications

class ErrorHandler(val listener: () -> Unit) : l6.e<Throwable> {
    /**
     * The error itself is discarded; only the listener runs, once per error.
     */
    override fun accept(error: Throwable) {
        listener.invoke()
    }
}
