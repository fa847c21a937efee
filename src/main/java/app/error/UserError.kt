package app.error

import androidx.annotation.StringRes

/**
 * An error to show the user.
 */
sealed class UserError {
    object NoConnection : UserError()

    data class Generic(val throwable: Throwable? = null) : UserError()

    /** Texts of a two-button error/question dialog. */
    data class Options(
        @StringRes val descriptionRes: Int,
        @StringRes val primaryButtonLabelRes: Int,
        @StringRes val secondaryButtonLabelRes: Int,
    )
}
