package session.verify

import session.entities.ProfileData
import session.entities.UserInfo

/** Whose viewing session is checked: the logged-in user and, once fetched, their profiles. */
internal class SessionRequest(
    val userInfo: UserInfo,
    val data: ProfileData?,
)
