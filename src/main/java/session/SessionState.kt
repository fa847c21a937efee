/*
 * Models a session as idle, as failed (optionally flagged as having no connection, with an
 * optional cause) or as logged in with user and subscription data.
 */
package session

import session.entities.SubscriptionInfo
import session.entities.UserInfo

sealed class SessionState {

  object Idle : SessionState()

  data class Error(val noConnection: Boolean = false, val throwable: Throwable? = null) : SessionState()

  data class Logged(
      val userInfo: UserInfo,
      val subscriptionInfo: SubscriptionInfo,
      val timeStampLastUpdate: Long
  ) : SessionState()
}
