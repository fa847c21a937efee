/*
 * Works as a suspend function over a FlowCollector and emits LoginState values for one finished
 * sign-in attempt. A LoggedIn session whose profile is Logged and has subscriptions emits a
 * success message and then the result of finishLogin. Every other case emits one loginFailed form,
 * which also writes error text into the LiveData it is given.
 */
package app.login2

import app.profile.state.ProfileState
import app.profile.state.SessionState
import app.sumo.api.AnalyticsEvent
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import app.login.state.LoginState

class LoginSuccessHandler(
    private val submitResult: SessionState,
    private val processor: LoginResultProcessor,
    private val liveData: MutableLiveData<LoginValidationState>?,
) : suspend (FlowCollector<LoginState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LoginState>) {
        when (val state = submitResult) {
            is SessionState.LoggedIn ->
                when (val profile = state.profileStateValue) {
                    is ProfileState.Logged ->
                        profile.takeIf {
                            // Only profiles with at least one subscription go on to finishLogin,
                            // which needs that first entry.
                            it.profileData.subscriptionInfo.isNotEmpty()
                        }?.let {
                            processor.analytics?.trackEvent(AnalyticsEvent.LOGIN_SUCCESS)
                            collector.emit(LoginState.Message(R.string.logged_in))
                            // Emission order is the analytics event, then the "logged in" message,
                            // then either Done or Error from finishLogin.
                            collector.emit(processor.finishLogin(profile))
                        } ?: collector.emit(processor.loginFailed(liveData))
                    else -> {
                        collector.emit(processor.loginFailed(liveData))
                    }
                }
            else -> ja.a_2.a.d("Unknown submitRequest response state").also {
                // Any session state other than LoggedIn ends in the failure form.
                collector.emit(processor.loginFailed(liveData))
            }
        }
    }
}
