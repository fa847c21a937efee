/*
 * Defines the contract for a forgot-password view model: callers push username edits and
 * submissions, then observe the resulting screen state through LiveData.
 */
package forgotpassword

import androidx.lifecycle.LiveData
import app.sumo.api.DisposableViewModel

abstract class ForgotPasswordViewModel : DisposableViewModel() {

    abstract fun submitUsername(username: String)

    abstract fun onUsernameChanged(username: String)

    abstract fun getViewState(): LiveData<ForgotPasswordViewState>

}
