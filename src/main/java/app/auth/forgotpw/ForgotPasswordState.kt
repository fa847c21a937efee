package app.auth.forgotpw

/**
 * The forgot-password screen's state: where the reset stands, the e-mail it goes to, and the error
 * to show ("" = none).
 */
data class ForgotPasswordState(
    val status: ForgotPasswordStatus = ForgotPasswordStatus.Ready,
    val username: String = "",
    val error: String = "",
)

/**
 * Idle: a request runs (the user lookup or the reset). Ready: waiting for the user to submit.
 * Success: the reset mail was sent to [username].
 */
sealed class ForgotPasswordStatus {
    object Idle : ForgotPasswordStatus()
    object Ready : ForgotPasswordStatus()
    data class Success(val username: String) : ForgotPasswordStatus()
}
