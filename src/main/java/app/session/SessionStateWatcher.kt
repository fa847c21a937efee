/*
 * Exposes the session state of an attached PinFlow as flows. onAttach must run before any accessor
 * except pinFlow, which checks for it. Several members return the same state flow under different
 * names.
 */
package app.session

import app.pin.contract.PinFlow
import app.pin.contract.PinFlowListener
import app.profile.state.ProfileState
import app.profile.state.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SessionStateWatcher : PinFlowListener<Flow<SessionState>> {
    /**
     * Reading this before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: PinFlow

    override fun onAttach(manager: PinFlow) {
        sessionManager = manager
    }

    fun watchSessionState() = sessionState

    val sessionState: StateFlow<SessionState> get() = sessionManager.state

    /** The session manager once attached, else null. */
    val pinFlow: PinFlow?
        get() = if (::sessionManager.isInitialized) sessionManager else null

    fun sessionState(): StateFlow<SessionState> = sessionState

    fun observeState(): StateFlow<SessionState> = sessionState

    /** Every session state, for listeners that act when the state changes. */
    val events: Flow<SessionState> get() = sessionState

    /**
     * Emits only when the profile state differs from the last one emitted, so session changes that
     * keep the same profile state are skipped.
     */
    fun observeProfileState(): Flow<ProfileState> =
        sessionState.map { it.profileState }.distinctUntilChanged()

    fun currentState(): SessionState = sessionManager.currentState
}
