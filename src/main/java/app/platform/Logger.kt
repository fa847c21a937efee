package app.platform

/**
 * Each call pairs a tag that identifies the source with the text to log. Implementations choose
 * the output.
 */
interface Logger {
    /**
     * Logs a string on error level.
     *
     * @param tag string for identification
     * @param text string to be logged.
     */
    fun error(tag: String, text: String)

    /**
     * Logs a string on warning level.
     *
     * @param tag string for identification
     * @param text string to be logged.
     */
    fun warn(tag: String, text: String)

    /**
     * Logs a string on debug level.
     *
     * @param tag string for identification
     * @param text string to be logged.
     */
    fun debug(tag: String, text: String)
}
