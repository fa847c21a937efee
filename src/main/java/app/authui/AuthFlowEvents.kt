package app.authui

import app.channel.ResultListener
import app.channel.ResultState

/*
 * The results that the auth activity's screens post on the channel. The state means:
 * FinishedState = the step finished, AbortedState = the user backed out, StartedState = the step
 * started, FailedState = it failed.
 */

/** The log-in screen. */
data class AuthEvent(val state: ResultState) : ResultListener {
    override val result: ResultState get() = state
}

/** The terms (table of contents) screen. */
data class TocEvent(val state: ResultState) : ResultListener {
    override val result: ResultState get() = state
}

/**
 * The forgot-password screen. When it was opened from the change-password screen (fromUserEdit)
 * finishing goes back there instead of closing the flow; email is the address the mail went to.
 */
data class ForgotPasswordEvent(
    val state: ResultState,
    val fromUserEdit: Boolean = false,
    val email: String? = null,
) : ResultListener {
    override val result: ResultState get() = state

    /** Finishing goes back one screen rather than closing the flow. */
    val popBackStack: Boolean get() = fromUserEdit
}

/** The change-password screen; fromUserEdit as for [ForgotPasswordEvent]. */
data class EditPasswordEvent(
    val state: ResultState,
    val fromUserEdit: Boolean = false,
) : ResultListener {
    override val result: ResultState get() = state

    val popBackStack: Boolean get() = fromUserEdit
}

/** The parental PIN set-up screen. */
data class FenlaRoEvent(val state: ResultState) : ResultListener {
    override val result: ResultState get() = state
}

/** The edit-profile screen. */
data class EditProfileEvent(val state: ResultState) : ResultListener {
    override val result: ResultState get() = state
}

/** The parental-control screen; value is what the user confirmed. */
data class ParentalControlEvent(val state: ResultState, val value: String? = null) : ResultListener {
    override val result: ResultState get() = state
}

/** The auth web view. */
data class AuthUiEvent(override val result: ResultState) : ResultListener
