/*
 * Drives a password change form through one LiveData. validateInput and submitLogin check the new
 * and current passwords, keep only valid ones and enable submit when both are present. handleEvent
 * sends both to authApi.login off the main thread and maps the reply to Finished or to a Content
 * state with field errors. If a credential client was set, Finished starts a flow that reads the
 * account email and asks the client to save the new password, posting SavePassword with its
 * pending intent, or Finished on failure.
 */
package passwordedit.presentation

import com.google.android.gms.auth.api.identity.CredentialSavingClient as d
import com.google.android.gms.auth.api.identity.SavePasswordRequest as h
import com.google.android.gms.auth.api.identity.SignInPassword as l_2
import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.Validators
import app.editpassword.SaveResultObserver
import app.login.LoginViewModel
import app.sumo.api.AnalyticsEvent
import app.sumo.api.SumoApi
import auth.errors.UserErrorMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.logging.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.kotlin.plusAssign
import app.editform.EditFormUiState
import app.editpassword.PasswordEditFormState
import app.editpassword.PasswordEditState
import no.tv2.android.lib.data.sumo.user.model.UserDataError
import app.sumo.model.PasswordEditResult
import app.sumo.model.UserDataResult
import app.resource.StringResourceFormatter
import app.error.UserError

class DefaultPasswordEditViewModel(
        private val authApi: SumoApi,
        private val analytics: Analytics?,
        private val stringProvider: StringResourceFormatter,
        private val validator: Validators
) : LoginViewModel() {
    /**
     * Set through setCredentials. While it is null, a successful change goes straight to Finished
     * without offering to save the password.
     */
    private var credentialsClient: d? = null

    /**
     * Each validation copies this state, so the other field's error and description survive until
     * the next result replaces them.
     */
    private var state = PasswordEditFormState()
    /**
     * Both fields hold only input that passed validation. An empty value keeps submit disabled.
     */
    private var password = ""
    private var newPassword = ""

    private val viewPasswordEditState: MutableLiveData<PasswordEditState> = MutableLiveData()
    override fun getViewPasswordEditState(): LiveData<PasswordEditState> = viewPasswordEditState

    /**
     * Gives observers an initial Content state with the default form.
     */
    init {
        viewPasswordEditState.value = PasswordEditState.Content(state)
    }

    override fun setCredentials(credentialsClient: d?) {
        this.credentialsClient = credentialsClient
    }

    override fun clearErrors() {
        viewPasswordEditState.value = PasswordEditState.Finished
    }

    private fun finishPasswordChange() {
        viewPasswordEditState.value = PasswordEditState.Finished
    }

    /**
     * Runs on the main thread. Content replaces the stored form state, while Finished tracks
     * success and then ends or starts the save flow. Other states are ignored.
     */
    private fun onEditPasswordUpdateSuccess(state: PasswordEditState) {
        when (state) {
            is PasswordEditState.Content -> {
                this.state = state.state
                viewPasswordEditState.value = PasswordEditState.Content(this.state)
            }
            PasswordEditState.Finished -> {
                analytics?.trackEvent(AnalyticsEvent.USER_EDIT_SUCCESS)
                if (credentialsClient == null) viewPasswordEditState.value = PasswordEditState.Finished
                if (credentialsClient != null) {
                    // If the subscription call does not return Success, no further state is posted
                    // after Loading.
                    viewModelScope.launch {
                        val account = authApi.getSubscription()
                        if (account is UserDataResult.Success) {
                            credentialsClient?.let {
                                // Pairs the account email with the stored new password.
                                val credential = l_2(account.userInfo.email, newPassword)
                                // A failure posts Finished, and a success hands the pending intent
                                // to the view.
                                it.savePassword(h(credential, null, 0))
                                        ?.addOnFailureListener { finishPasswordChange() }
                                        ?.addOnSuccessListener { result ->
                                            viewPasswordEditState.value = PasswordEditState.SavePassword(result.pendingIntent)
                                        }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Posts Loading, then runs the call as an Rx Single on the IO dispatcher and maps its result
     * on the main thread. The subscription is added to disposables.
     */
    override fun handleEvent(onResult: SaveResultObserver) {
        viewPasswordEditState.value = PasswordEditState.Loading
        val disposable = rxSingle(Dispatchers.IO) {
            authApi.login(password, newPassword)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .map { result ->
                    when (result) {
                        is PasswordEditResult.PasswordEditSuccess -> {
                            PasswordEditState.Finished
                        }
                        is PasswordEditResult.PasswordEditFailure -> {
                            val passwordErrors = result.oldPasswordErrors
                            val newPasswordErrors = result.newPasswordErrors
                            // A general message appears only when both field error lists are
                            // empty. It uses the server description, or a formatted string
                            // resource when that is null. Any field error leaves the message
                            // empty.
                            val errorMessage = if (newPasswordErrors.isEmpty() && passwordErrors.isEmpty()) {
                                result.error.description ?: when (result.error.errorCode) {
                                    UserDataError.UNKNOWN_ERROR -> (stringProvider.format(2132017366))
                                    UserDataError.INPUT_ERROR -> (stringProvider.format(2132017366))
                                }
                            } else ""
                            // Each field's errors are mapped to strings and joined. Submit is
                            // re-enabled so the user can retry.
                            PasswordEditState.Content(
                                    PasswordEditFormState(
                                            errorMessage,
                                            EditFormUiState.joinErrors(EditFormUiState.mapErrors(stringProvider, passwordErrors)),
                                            EditFormUiState.joinErrors(EditFormUiState.mapErrors(stringProvider, newPasswordErrors)),
                                            isSubmitEnabled = true
                                    )
                            )
                        }
                    }
                }
                .subscribe({
                    onEditPasswordUpdateSuccess(it)
                }, { error: Throwable ->
                    val errorMessage: UserError = UserErrorMapper.mapError(error)
                    // Errors from the call or the mapping leave the form state at Loading. They
                    // are reported as a UserError through onResult and then logged.
                    onResult.invoke(errorMessage)
                    Timber.e(error)
                }
                )
        disposables += disposable
    }

    /**
     * Validates the new password. An empty value gets one message, and one shorter than 5
     * characters gets another formatted with 5; for example "abcd" fails and "abcde" passes. The
     * error shows only when a failure flag is set, and the return value tells whether the input is
     * valid.
     */
    override fun validateInput(newPassword: String, hasPasswordEditFailure: Boolean, hasNewPasswordEditFailure: Boolean): Boolean {
        val emailError = if (newPassword.isNullOrEmpty())
            stringProvider.format(2132017372)
        else if (newPassword.length < 5)
            stringProvider.format(2132017371, 5)
        else ""
        val validInput = emailError.isEmpty()
        // Invalid input clears the stored value, which disables submit until both fields are valid
        // again.
        this.newPassword = if (validInput) newPassword else ""
        state = state.copy(
                description = "",
                newPasswordError = if (hasPasswordEditFailure || hasNewPasswordEditFailure) emailError else "",
                isSubmitEnabled = password.isNotEmpty() && this.newPassword.isNotEmpty())
        viewPasswordEditState.value = PasswordEditState.Content(state)
        return validInput
    }

    /**
     * Applies the same rules to the current password and writes the result to passwordError. The
     * submit flag depends on the new password stored by validateInput.
     */
    override fun submitLogin(password: String, hasPasswordEditFailure: Boolean, hasNewPasswordEditFailure: Boolean): Boolean {
        val emailError = if (password.isNullOrEmpty())
            stringProvider.format(2132017372)
        else if (password.length < 5)
            stringProvider.format(2132017371, 5)
        else ""
        val validInput = emailError.isEmpty()
        this.password = if (validInput) password else ""
        state = state.copy(
                description = "",
                passwordError = if (hasPasswordEditFailure || hasNewPasswordEditFailure) emailError else "",
                isSubmitEnabled = this.password.isNotEmpty() && newPassword.isNotEmpty())
        viewPasswordEditState.value = PasswordEditState.Content(state)
        return validInput
    }
}
