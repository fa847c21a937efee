package app.user.profile

import app.plugin.core.ServiceLifecycle
import session.AuthState
import app.user.result.PasswordEditResult
import app.user.result.SessionListener
import app.user.result.UserDataResult
import app.user.result.UserEditResult
import no.tv2.android.lib.data.sumo.user.model.Gender
import java.time.LocalDate

interface UserProfileApi : ServiceLifecycle {
    fun setSessionListener(listener: SessionListener)

    suspend fun login(username: String, password: String): PasswordEditResult

    /**
     * Only dateOfBirth may be null. All the other fields, gender included, must always be given.
     */
    suspend fun updateProfile(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        dateOfBirth: LocalDate?,
        gender: Gender
    ): UserEditResult

    /**
     * Both fetchUser and refreshUser may return null rather than a result.
     */
    suspend fun fetchUser(): UserDataResult?

    suspend fun refreshUser(): UserDataResult?

    fun clearSession()

    fun setTokenStorage(storage: AuthState)
}
