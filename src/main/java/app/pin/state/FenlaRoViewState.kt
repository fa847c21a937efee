package app.pin.state

/**
 * Defaults to null, which is distinct from every FenlaRoResult case.
 */
data class FenlaRoViewState(val result: FenlaRoResult? = null)
