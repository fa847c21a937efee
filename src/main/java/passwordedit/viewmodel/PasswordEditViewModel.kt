/*
 * Abstract contract for a password edit screen model. It exposes one view state, takes both
 * passwords, reports submit availability and handles continue.
 */
package passwordedit.viewmodel

import androidx.lifecycle.LiveData
import app.pin.state.FenlaRoViewState
import app.sumo.api.DisposableViewModel

abstract class PasswordEditViewModel : DisposableViewModel() {

    companion object {}

    abstract val viewPasswordEditState: LiveData<FenlaRoViewState>

    abstract fun clickContinue()

    abstract fun isSubmitEnabled(): Boolean

    abstract fun setPassword(password: String)

    abstract fun setNewPassword(newPassword: String)

    open fun clearErrors() {}
}
