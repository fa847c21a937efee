package app.channel

/**
 * Result states returned by [ResultListener.getResult].
 */
sealed class ResultState {
    /**
     * Each state is a singleton object, so identity comparison is enough.
     */
    object PendingState : ResultState()

    object FailedState : ResultState()

    object SucceededState : ResultState()

    object CancelledState : ResultState()
}
