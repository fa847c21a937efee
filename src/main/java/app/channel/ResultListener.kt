package app.channel

/**
 * Common interface for objects that return a result state.
 */
interface ResultListener {
    /**
     * Get the result state.
     */
    val result: ResultState
}
