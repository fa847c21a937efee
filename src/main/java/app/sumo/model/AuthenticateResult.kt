package app.sumo.model

/**
 * Outcome of SumoApi.authenticate (partner e-mail authentication).
 */
sealed class AuthenticateResult {
    object Success : AuthenticateResult()

    data class Failure(val throwable: Throwable) : AuthenticateResult()
}
