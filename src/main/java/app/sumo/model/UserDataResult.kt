package app.sumo.model

import app.error.UserError
import session.entities.UserInfo

/**
 * Outcome of fetching the current user (GET user/).
 */
sealed class UserDataResult {
    data class Success(val userInfo: UserInfo) : UserDataResult()

    /** The platform says no one is logged in (401): the session must be logged out. */
    object NotLogged : UserDataResult()

    /** Any other unsuccessful reply. */
    object Failure : UserDataResult()

    /** The call itself failed (network, unreadable reply). */
    data class ErrorResult(val error: UserError) : UserDataResult()
}
