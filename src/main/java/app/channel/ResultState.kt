/*
 * Closed set of four singleton result states: aborted, failed, started, finished.
 */
package app.channel

/**
 * Result states returned by [ResultListener.getResult].
 */
sealed class ResultState {
    object AbortedState : ResultState()

    object FailedState : ResultState()

    object StartedState : ResultState()

    object FinishedState : ResultState()
}
