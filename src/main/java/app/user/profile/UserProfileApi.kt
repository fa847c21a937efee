package app.user.profile

import app.plugin.core.ServiceLifecycle
import app.sumo.model.PasswordEditResult
import app.sumo.model.UserDataResult
import app.sumo.model.UserEditResult
import auth.model.TermsUpdateType
import auth.state.TokenResult
import no.tv2.android.lib.data.sumo.user.model.Gender
import java.time.LocalDate

/**
 * The user/session controller (UserController): log-in verification, profile and password edits,
 * terms acceptance and the reaction to the stored token's state.
 */
interface UserProfileApi : ServiceLifecycle {

    fun onTermsAccepted(termsUpdateType: TermsUpdateType)

    suspend fun changePassword(oldPassword: String, newPassword: String): PasswordEditResult

    /**
     * All fields, gender included, must always be given.
     */
    suspend fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: Gender
    ): UserEditResult

    suspend fun refreshUser(): UserDataResult

    /** Builds the session (user + subscription) after a log-in. */
    suspend fun verifyLogin(): UserDataResult

    fun clearSession()

    fun onTokenResult(tokenResult: TokenResult)
}
