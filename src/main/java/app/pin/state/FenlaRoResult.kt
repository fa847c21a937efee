package app.pin.state

/**
 * Sealed: a when over these four cases needs no else.
 */
sealed class FenlaRoResult {
    data class Error(val error: String) : FenlaRoResult()
    object InitialResult : FenlaRoResult()
    object EmptyResult : FenlaRoResult()
    data class Settings(val step: Int) : FenlaRoResult()
}
