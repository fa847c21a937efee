/*
 * Drives a forgot-password screen by holding a ForgotPasswordState in LiveData and updating it
 * with copies of the current value. setup fills in the username, either from its argument or from
 * the auth API's subscription lookup. onSubmit validates the input and then posts it to the auth
 * API. Status is Idle while work runs, Ready once a username is known, and Success(username) after
 * a request succeeds. Failures only set the error text and leave the status unchanged.
 */
package app.auth.forgotpw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.forgotpw.ForgotPasswordStatus.Idle
import app.auth.forgotpw.ForgotPasswordStatus.Ready
import app.auth.forgotpw.ForgotPasswordStatus.Success
import app.device.Validators
import app.analytics.Analytics
import app.resource.StringResourceFormatter
import kotlinx.coroutines.rx3.rxSingle
import app.sumo.api.AnalyticsEvent
import app.sumo.api.SumoApi
import app.sumo.model.UserDataResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Timber

class DefaultForgotPasswordViewModel(
    private val authApi: SumoApi,
    private val analytics: Analytics?,
    private val stringProviderApi: StringResourceFormatter,
    private val validator: Validators
) : BaseViewModel() {

    private val state = MutableLiveData(ForgotPasswordState())
    override fun observeState() = state as LiveData<ForgotPasswordState>

    override fun setup(value: String?) {
        if (value.isNullOrEmpty()) {
            // Without a username, look one up from the auth API
            state.value = state.value?.copy(status = Idle, error = "")
            viewModelScope.launch {
                // Any result other than Success leaves the status at Idle and only sets an error
                // message. On success, the returned user's e-mail becomes the username.
                when (val result = authApi.getSubscription()) {
                    is UserDataResult.Success -> state.value =
                        state.value?.copy(status = Ready, username = result.userInfo.email)
                    else -> state.value =
                        state.value?.copy(error = stringProviderApi.format(2132017365))
                }
            }
        } else {
            state.value = state.value?.copy(status = Ready, username = value)
        }
    }

    override fun onSubmit(username: String) {
        // Blank input is checked first, so empty or whitespace-only text gets the blank message
        // rather than the invalid-email one. For example, "  " never reaches
        // Validators.invalidEmail.
        val error = when {
            username.isBlank() -> stringProviderApi.format(2132017370)
            Validators.invalidEmail(username) -> stringProviderApi.format(2132017369)
            else -> null
        }

        if (error != null) {
            state.value = state.value?.copy(error = error)
        } else {
            // Moving to Idle and clearing the error marks the request as in flight. Results are
            // observed on the main thread because LiveData.value may only be set there.
            state.value = state.value?.copy(status = Idle, error = "")
            disposables += rxSingle(Dispatchers.IO) { authApi.postStatus(username) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onForgotSuccess(username) }, ::onForgotError)
        }
    }

    private fun onForgotError(error: Throwable) {
        Timber.e(error, "Failed to handle forgot password")
        analytics?.trackEvent(AnalyticsEvent.FORGOT_PASSWORD_ERROR)
        // An IOException, including any subclass, maps to its own message; every other failure
        // shares a second one.
        val message = when (error) {
            is java.io.IOException -> {
                stringProviderApi.format(2132017199)
            }
            else -> stringProviderApi.format(2132017366)
        }
        state.value = state.value?.copy(error = message)
    }

    private fun onForgotSuccess(username: String) {
        analytics?.trackEvent(AnalyticsEvent.FORGOT_PASSWORD_SUCCESS)
        state.value =
            state.value?.copy(status = Success(username), error = "")
    }
}
