package app.login

/**
 * Events of one portal log-in, in order: Started, then Success (the session is logged in) or
 * Closed (the flow ended without a session).
 */
sealed class LoginEvent {
    /** The browser log-in page was opened. */
    object Started : LoginEvent()

    object Success : LoginEvent()

    class Closed : LoginEvent()
}
