package app.authapi

import androidx.fragment.app.FragmentActivity
import app.error.UserError
import app.plugin.core.LibraryApi

/**
 * Error and question dialogs of the auth screens.
 */
interface ErrorMessageApi : LibraryApi {

    /** A two-button question with the texts of [options]. */
    fun show(
        activity: FragmentActivity,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit,
        options: UserError.Options,
    )

    /** Tells the user that an action failed, offering to retry it. */
    fun showErrorMessage(
        activity: FragmentActivity,
        onRetry: () -> Unit,
        onCancel: () -> Unit,
        userError: UserError,
    )

    /** Opens the change-password screen from the edit-profile screen. */
    fun showEditPassword()
}
