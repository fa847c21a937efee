package app.platform

/**
 * Logging levels for use in logger to indicate different logging levels.
 */
enum class LogLevel(val level: Int) {
    /**
     * Values rise with verbosity, from OFF at 0 to VERBOSE at 3.
     */
    OFF(0),
    ERROR(1),
    DEBUG(2),
    VERBOSE(3)
}
