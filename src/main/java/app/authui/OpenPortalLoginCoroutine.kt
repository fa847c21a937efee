/*
 * Runs a portal login flow. It first posts a started result on the auth result bus, shows a
 * progress dialog and, if asked, starts the login timeout watcher. It then collects login events
 * from the portal login view model until the flow completes. The nested collector turns Success
 * and Closed events into finished results and dismisses the dialog once the activity is resumed.
 * Any throwable from collection clears the session, posts a failed result, shows an error toast
 * unless it was a cancellation, and still dismisses the dialog.
 */
package app.authui

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.whenResumed
import app.channel.ResultState
import app.dialog.LoginProgressDialog
import app.login.LoginEvent
import com.pridato.tv2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class OpenPortalLoginCoroutine(
    private val authUI: AuthUIApi,
    private val watchTimeout: Boolean,
    private val activity: FragmentActivity,
    private val params: Map<String, String?>?
) {

    class LoginEventCollector(
        private val authUI: AuthUIApi,
        private val activity: FragmentActivity,
        private val dialog: LoginProgressDialog
    ) : FlowCollector<LoginEvent> {

        override suspend fun emit(value: LoginEvent) {
            when (value) {
                LoginEvent.Success -> {
                    // The flag on the finished result is read after this flush, so it reflects
                    // whatever pending selection remains once flushing is done.
                    authUI.pendingProfileSelection.get()?.flush()
                    authUI.resultBus.channel.addListener(
                        AuthFlowResultEvent(
                            ResultState.FinishedState, authUI.pendingProfileSelection.get() != null
                        )
                    )
                    // whenResumed suspends until the activity is at least resumed, so the dialog
                    // is never dismissed while the activity is in the background.
                    activity.lifecycle.whenResumed {
                        dialog.dismiss()
                    }
                }
                is LoginEvent.Closed -> {
                    authUI.resultBus.channel.addListener(
                        AuthFlowResultEvent(
                            ResultState.FinishedState, false
                        )
                    )
                    activity.lifecycle.whenResumed {
                        dialog.dismiss()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The scope is used only to start the timeout watcher; the login itself runs in the caller's
     * coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        authUI.resultBus.channel.addListener(
            AuthFlowResultEvent(
                ResultState.StartedState,
                false
            )
        )
        val dialog = LoginProgressDialog().apply {
            show(this@OpenPortalLoginCoroutine.activity.supportFragmentManager, "LoginProgressDialog")
        }
        if (watchTimeout) {
            authUI.watchForLoginTimeout(scope, activity, dialog)
        }
        try {
            // collect suspends until the login flow completes, and an error or cancellation thrown
            // inside it lands in the catch below.
            authUI.viewModelProvider.getPortalLoginViewModel(activity).startLogin(activity, params).collect(
                LoginEventCollector(
                    authUI,
                    activity,
                    dialog
                )
            )
        } catch (e: Throwable) {
            authUI.sessionProvider.get().clearSession()
            authUI.resultBus.channel.addListener(
                AuthFlowResultEvent(
                    ResultState.FailedState,
                    false
                )
            )
            // A cancellation means the flow was stopped rather than failed, so no toast is shown.
            if (e !is CancellationException) {
                Toast.makeText(
                    activity,
                    R.string.kin_auth_login_error_generic,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // NonCancellable lets whenResumed still wait for the resumed state even after the
            // coroutine has been cancelled, so the dialog is dismissed in that case too.
            withContext(NonCancellable) {
                activity.lifecycle.whenResumed {
                    dialog.dismiss()
                }
            }
        }
    }
}
