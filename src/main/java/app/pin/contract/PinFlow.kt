package app.pin.contract

import app.profile.state.ProfileState
import app.profile.state.SessionState
import g7.m0_2
import session.entities.SubscriptionInfo
import session.entities.UserInfo

interface PinFlow {

    fun start(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo)

    fun getCurrentState(): SessionState

    fun reset()

    fun dismiss()

    fun getView(): PinView

    fun clear()

    fun getController(): PinController

    fun getRepository(): PinStore

    fun notifyChanged()

    fun setSettings(settings: ProfileState)

    /**
     * Takes the same arguments as start, plus a silent flag.
     */
    fun launch(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo, silent: Boolean)

    /**
     * Holds SessionState values, the type getCurrentState returns.
     */
    val state: m0_2<SessionState>
}
