package gate

import app.sumo.api.DisposableViewModel
import kotlinx.coroutines.flow.SharedFlow

abstract class AbstractPinGate :
    DisposableViewModel() {

    /** The URL to load, once it is built. */
    abstract val settings: SharedFlow<String>

    /**
     * Implementations receive the page URL together with whether the access token is added to it.
     */
    abstract fun notifyPinResult(pin: String?, success: Boolean)
}
