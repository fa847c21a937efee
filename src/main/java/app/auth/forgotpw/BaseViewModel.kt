package app.auth.forgotpw

import androidx.lifecycle.LiveData
import app.sumo.api.DisposableViewModel

/**
 * The forgot-password view model's contract: [setup] with the known e-mail (or none, to look it
 * up), [onSubmit] to send the reset mail, and the state to observe.
 */
abstract class BaseViewModel : DisposableViewModel() {
    abstract fun observeState(): LiveData<ForgotPasswordState>

    abstract fun setup(value: String?)

    abstract fun onSubmit(username: String)
}
