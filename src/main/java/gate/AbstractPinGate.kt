package gate

import app.sumo.api.DisposableViewModel
import uistate.UiStateFlow

abstract class AbstractPinGate :
    DisposableViewModel() {

    abstract val settings: UiStateFlow

    /**
     * Implementations receive the entered pin together with whether it was accepted.
     */
    abstract fun notifyPinResult(pin: String, success: Boolean)
}
