package pinstate

/** The parental PIN screen's state: the step it is at. */
data class PinViewState(val state: PinStep)

/**
 * The steps of the parental PIN entry: waiting for the PIN, the e-mail a PIN reset goes to, an
 * error to show, or the PIN accepted.
 */
sealed class PinStep {
    object Idle : PinStep()

    data class EmailLoaded(val email: String) : PinStep()

    data class Error(val message: String) : PinStep()

    data class Verified(val code: String) : PinStep()
}
