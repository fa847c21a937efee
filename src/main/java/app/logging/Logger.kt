package app.logging

/**
 * Debug logging of the auth library, through the app's Timber.
 */
object Logger {
    fun debug(message: String) {
        Timber.forest.debug(message)
    }

    fun log(message: String) {
        Timber.forest.debug(message)
    }
}
