/*
 * Defines a PIN flow that starts from user and subscription info, with launch also taking an
 * offline flag. It exposes its session state both as a snapshot and as a StateFlow. It also offers
 * reset, dismiss and clear calls and carries a view, a PIN store and a connectivity provider.
 */
package app.pin.contract

import app.profile.state.ProfileState
import app.profile.state.SessionState
import authcontract.ConnectivityProvider
import kotlinx.coroutines.flow.StateFlow
import session.entities.SubscriptionInfo
import session.entities.UserInfo

interface PinFlow {

    fun start(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo)

    val currentState: SessionState

    fun reset()

    fun dismiss()

    val view: PinView

    fun clear()

    val controller: ConnectivityProvider

    val repository: PinStore

    fun notifyChanged()

    fun setSettings(settings: ProfileState)

    /**
     * Takes the same arguments as start, plus the offline flag of the LoggedIn state.
     */
    fun launch(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo, offline: Boolean)

    val state: StateFlow<SessionState>
}
