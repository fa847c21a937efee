package app.parentalcontrol.model

/**
 * What the parental-control screen shows: an error text, the request for a mobile number, the
 * prompt to confirm a known number, a warning about a number, or the confirmed value that ends
 * the flow.
 */
sealed class ParentalControlEffect {
    data class ErrorMessage(val text: String) : ParentalControlEffect()

    object PhoneNumberRequired : ParentalControlEffect()

    data class PhoneNumberPrompt(val phone: String) : ParentalControlEffect()

    data class PhoneNumberWarning(val phone: String) : ParentalControlEffect()

    data class Confirmed(val value: String?) : ParentalControlEffect()
}
