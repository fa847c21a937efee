/*
 * Turns the auth screens' error and question requests into modal dialogs whose buttons call the
 * caller's lambdas back, and turns the change-password request into an event on the auth channel.
 */
package app.authapi

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.authui.EditPasswordEvent
import app.channel.ChannelApi
import app.channel.ResultState
import app.error.UserError
import com.pridato.tv2.R

/**
 * Shows the dialogs with AlertDialog; navigation requests go out on the auth channel.
 */
class ErrorMessageApiImpl(private val channelApi: ChannelApi) : ErrorMessageApi {

    override fun show(
        activity: FragmentActivity,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit,
        options: UserError.Options,
    ) {
        // Not cancelable, so back or an outside tap cannot close it without one of the two
        // callbacks running.
        AlertDialog.Builder(activity)
            .setMessage(options.descriptionRes)
            .setPositiveButton(options.primaryButtonLabelRes) { _, _ -> onPositiveClick() }
            .setNegativeButton(options.secondaryButtonLabelRes) { _, _ -> onNegativeClick() }
            .setCancelable(false)
            .show()
    }

    override fun showErrorMessage(
        activity: FragmentActivity,
        onRetry: () -> Unit,
        onCancel: () -> Unit,
        userError: UserError,
    ) {
        // Only NoConnection gets its own text; every other UserError gets the generic message.
        val message = when (userError) {
            UserError.NoConnection -> R.string.error_login_connection_problem_please_try_again
            else -> R.string.error_generic_text
        }
        // Cancelable, unlike show: back or an outside tap also runs onCancel through the cancel
        // listener.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.auth_error_retry) { _, _ -> onRetry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    override fun showEditPassword() {
        // With fromUserEdit set, finishing the change-password screen goes back one screen instead
        // of closing the flow.
        channelApi.channel.addListener(EditPasswordEvent(ResultState.StartedState, fromUserEdit = true))
    }
}
