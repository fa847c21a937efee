/*
 * Failure with a message and optional cause, extending Throwable directly.
 */
package app.plugin.core

class LibraryException(
    message: String,
    cause: Throwable? = null
) : Throwable(message, cause)
