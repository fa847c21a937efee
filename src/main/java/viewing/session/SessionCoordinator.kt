/*
 * Holds the session state in a MutableStateFlow that starts at Offline and exposes it read-only,
 * and each PinFlow method moves it to one state. reset, clear, setSettings and start check the
 * current value first. dismiss, notifyChanged and launch always assign. LoggedIn updates carry
 * over the profile state and offline flag already held, so start and setSettings change nothing
 * until launch has produced a LoggedIn.
 */
package viewing.session

import authcontract.ConnectivityProvider
import app.pin.contract.PinFlow
import app.pin.contract.PinStore
import app.pin.contract.PinView
import session.entities.SubscriptionInfo
import session.entities.UserInfo
import app.profile.state.ProfileState
import app.profile.state.SessionState
import app.profile.state.SessionState.Anonymous
import app.profile.state.SessionState.Failure
import app.profile.state.SessionState.Loading
import app.profile.state.SessionState.LoggedIn
import app.profile.state.SessionState.Offline
import app.profile.state.SessionState.Unauthorized
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SessionCoordinator(
    auth: PinStore,
    viewingSession: PinView,
    connectivity: ConnectivityProvider
) : PinFlow {
    override val repository: PinStore = auth
    override val view: PinView = viewingSession
    override val controller: ConnectivityProvider = connectivity

    override val state: StateFlow<SessionState> get() = stateFlow
    override val currentState
        get() = stateFlow.value

    override fun reset() {
        // Type check, so any Failure value counts as already failed and the state is left
        // unchanged.
        if (state.value !is Failure) {
            setState(Failure)
        }
    }

    override fun dismiss() {
        setState(Loading)
    }

    override fun clear() {
        // Equality check against Unauthorized. Assigning an equal value would not reach collectors
        // anyway, because a StateFlow conflates equal values.
        if (state.value != Unauthorized) {
            setState(Unauthorized)
        }
    }

    override fun notifyChanged() {
        setState(Anonymous)
    }

    override fun setSettings(profileState: ProfileState) {
        val value = stateFlow.value
        // Only a LoggedIn state carries a profile state here. In any other state the call is
        // ignored.
        if (value is LoggedIn && value.profileState != profileState) {
            setState(value.copy(profileState = profileState))
        }
    }

    override fun start(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) {
        val value = stateFlow.value
        if (value is LoggedIn) {
            // Rebuilds rather than copies, keeping profileState and offline from the current
            // state. Outside LoggedIn, start does nothing.
            if (value.userInfo != userInfo || value.subscriptionInfo != subscriptionInfo) {
                setState(LoggedIn(userInfo, subscriptionInfo, value.profileState, value.offline))
            }
        }
    }

    override fun launch(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo, proceed: Boolean) {
        // profileState is read from whichever state is current, including non-LoggedIn ones.
        // proceed is stored in the offline slot, for example launch(u, s, true) gives LoggedIn(u,
        // s, current profileState, true).
        setState(LoggedIn(userInfo, subscriptionInfo, stateFlow.value.profileState, proceed))
    }

    private fun setState(value: SessionState) {
        stateFlow.value = value
    }

    /**
     * Starts at Offline, so a collector's first value is Offline until another transition runs.
     */
    private val stateFlow = MutableStateFlow<SessionState>(Offline)
    private val childWatcher = mutableListOf<Any>()
}
