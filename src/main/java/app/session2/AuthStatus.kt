package app.session2

/** Where the device's Firebase sign-in (custom token from the authorize call) stands. */
enum class AuthStatus {
    AUTH_IN_PROGRESS,
    AUTHORIZED,
    NOT_AUTHORIZED
}
