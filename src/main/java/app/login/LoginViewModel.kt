/*
 * Declares the contract for the login screen's view model: setting and validating credentials,
 * submitting login, and exposing password-edit state as LiveData.
 */
package app.login

import androidx.lifecycle.LiveData
import app.editpassword.PasswordEditState
import app.editpassword.SaveResultObserver
import app.sumo.api.DisposableViewModel

/**
 * Login screen view model
 */
abstract class LoginViewModel : DisposableViewModel() {

    abstract fun handleEvent(event: SaveResultObserver)

    abstract fun getViewPasswordEditState(): LiveData<PasswordEditState>
    abstract fun setCredentials(credentials: CredentialsInput?)
    abstract fun clearErrors()
    /**
     * Both methods take the same input and error-display flags and return a Boolean.
     */
    abstract fun validateInput(inputPart1Login: String, showInlineErrors: Boolean, forceShowErrors: Boolean): Boolean
    abstract fun submitLogin(inputPart1Login: String, showInlineErrors: Boolean, forceShowErrors: Boolean): Boolean
}
