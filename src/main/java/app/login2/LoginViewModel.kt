/*
 * Keeps login screen state in two SingleLiveEvent holders. One holds the field error text and the
 * other holds the overall LoginState, which starts as a form built with two true flags.
 * onLoginError logs the throwable, picks a connection message or a generic message, and sets that
 * text on both fields. It then reports a login error to analytics when analytics is present and
 * resets the state to a plain form.
 */
package app.login2

import app.viewmodel.BaseViewModel
import app.analytics.Analytics
import app.resource.StringResourceFormatter
import app.auth0.Auth0Client
import app.login.state.LoginState
import app.device.SingleLiveEvent
import app.dispatch2.AppCoroutineDispatchers
import app.pin.contract.PinFlow
import app.sumo.api.AnalyticsEvent
import app.core.api.AnalyticsProperty
import app.core.api.AuthApi
import java.io.IOException

class LoginViewModel(
    private val authApi: AuthApi,
    private val analytics: Analytics?,
    private val sessionManager: PinFlow,
    private val stringProviderApi: StringResourceFormatter,
    private val loginResultProcessor: LoginResultProcessor,
    private val appDispatchers: AppCoroutineDispatchers,
    private val auth0Api: Auth0Client
) : BaseViewModel() {

    private val _observeLoginValidationState = SingleLiveEvent<LoginValidationState>()
    private val _observeLoginState = SingleLiveEvent<LoginState>()

    init {
        _observeLoginState.value = LoginState.Form(true, true)
    }

    private fun onLoginError(e: Throwable) {
        ja.a_2.a.e(e)
        // An IOException gets the connection message telling the user to try again, and any other
        // throwable gets the generic login message.
        val errorText = if (e is IOException) {
            stringProviderApi.format(R.string.error_login_connection_problem_please_try_again)
        } else {
            stringProviderApi.format(R.string.error_generic_problem_login)
        }
        // The same text goes on both fields, because the error is not tied to either input.
        _observeLoginValidationState.value = LoginValidationState(
            errorEmail = errorText,
            errorPassword = errorText
        )
        analytics?.let {
            AnalyticsEvent.CLICK_FORGOT_PASSWORD
            AnalyticsProperty.TERMS_USER_ID
            e.message
            it.trackLoginError()
        }
        _observeLoginState.value = LoginState.Form()
    }
}
