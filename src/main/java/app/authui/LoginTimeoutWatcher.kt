/*
 * While the login progress dialog is resumed, asks the user every 30 seconds whether to stop
 * waiting. Each ask suspends on an error dialog whose buttons resume the coroutine with true or
 * false. A true answer clears the session and reports AbortedState on the auth channel. Once the
 * activity is resumed, it then dismisses the progress dialog and cancels the given scope, which
 * ends the watch.
 */
package app.authui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import app.channel.ResultState
import app.dialog.LoginProgressDialog
import app.error.UserError
import com.pridato.tv2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginTimeoutWatcher(
    private val viewModel: AuthViewModel,
    private val activity: FragmentActivity,
    private val dialog: LoginProgressDialog,
    private val scope: CoroutineScope
) {
    suspend fun watchForLoginTimeout() {
        // repeatOnLifecycle cancels the block when the dialog drops below RESUMED and starts it
        // again on return, so a pause resets the 30-second timer to zero.
        dialog.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                // 30 seconds
                delay(30000L)
                // The loop stays here until one of the two dialog buttons resumes this
                // continuation with its answer.
                val confirmed = suspendCoroutine<Boolean> {
                    // The error dialog is shown from a child coroutine of the repeatOnLifecycle
                    // block, so cancelling that block also cancels the pending show.
                    launch {
                        val options = UserError.Options(
                            descriptionRes = R.string.onboarding_logged_in_after_timeout_ending_text,
                            primaryButtonLabelRes = R.string.onboarding_logged_in_after_timeout_primary_button_label,
                            secondaryButtonLabelRes = R.string.onboarding_logged_in_after_timeout_secondary_button_label,
                        )
                        viewModel.errorMessageApi.show(
                            activity = activity,
                            onPositiveClick = { it.resume(true) },
                            onNegativeClick = { it.resume(false) },
                            options = options
                        )
                    }
                }
                // A negative answer loops back for another 30-second wait. A positive one clears
                // the session and reports AbortedState.
                if (confirmed) {
                    viewModel.sumoApi.get().clearSession()
                    viewModel.authChannel.channel.addListener(AuthFlowResultEvent(ResultState.AbortedState))
                    // whenResumed postpones the dismissal and scope cancellation until the
                    // activity is in the foreground.
                    activity.lifecycle.whenResumed {
                        dialog.dismiss()
                        scope.cancel()
                    }
                    return@repeatOnLifecycle
                }
                // Negative answer: wait for the next timeout
            }
        }
    }
}
