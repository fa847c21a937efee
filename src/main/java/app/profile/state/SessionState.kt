package app.profile.state

import session.entities.SubscriptionInfo
import session.entities.UserInfo

/**
 * Every object state keeps the default LoggedOut profile; only LoggedIn supplies its own and
 * passes it to the base.
 */
sealed class SessionState(
    open val profileState: ProfileState = ProfileState.LoggedOut
) {

    object Anonymous : SessionState()

    object Offline : SessionState()

    object Loading : SessionState()

    object Unauthorized : SessionState()

    object Failure : SessionState()

    /** No session: the user logged out or never logged in (what callers assume without a session). */
    object LoggedOut : SessionState()

    data class LoggedIn(
        val userInfo: UserInfo,
        val subscriptionInfo: SubscriptionInfo,
        override val profileState: ProfileState,
        val offline: Boolean
    ) : SessionState(profileState)
}
