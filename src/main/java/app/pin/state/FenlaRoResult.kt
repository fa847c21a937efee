/*
 * Closed set of outcomes: an error message, initial, empty, or a numbered settings step.
 */
package app.pin.state

sealed class FenlaRoResult {
    data class ErrorResult(val error: String) : FenlaRoResult()
    object InitialResult : FenlaRoResult()
    object EmptyResult : FenlaRoResult()
    data class SettingsResult(val step: Int) : FenlaRoResult()
}
