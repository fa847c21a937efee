package app.tracking

/** Screens of the auth library that its analytics hook tracks. */
enum class ScreenEvent {
    FORGOT_PASSWORD,
}
