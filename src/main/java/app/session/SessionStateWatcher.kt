package app.session

import app.pin.contract.PinFlow
import app.pin.contract.PinFlowListener
import app.profile.state.SessionState
import g7.f

class SessionStateWatcher : PinFlowListener<f<SessionState>> {
    lateinit var sessionManager: PinFlow

    /**
     * Must run before either getter; reading sessionManager earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttach(manager: PinFlow) {
        sessionManager = manager
    }

    fun watchSessionState() = getSessionState()

    fun getSessionState() = sessionManager.state
}
