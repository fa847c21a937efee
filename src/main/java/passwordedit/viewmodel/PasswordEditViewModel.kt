package passwordedit.viewmodel

import androidx.lifecycle.LiveData
import app.pin.state.FenlaRoViewState
import app.sumo.api.DisposableViewModel

/**
 * Contract for the password edit screen; the companion object has no members.
 */
abstract class PasswordEditViewModel : DisposableViewModel() {

    companion object

    abstract val viewPasswordEditState2: LiveData<FenlaRoViewState>

    abstract fun isSubmitEnabled(): Boolean

    abstract fun setPassword(password: String)

    abstract fun setNewPassword(newPassword: String)

    abstract fun clearErrors()
}
