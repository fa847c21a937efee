/*
 * Declares the Sumo contract that SumoApiPlugin publishes in the plugin registry. It covers
 * authentication, password login and registration, session and current-user state, profile
 * preferences, parental control, subscription and user data, account linking and token access.
 * Most calls suspend. The user, session and settings getters and clearSession return at once.
 */
package app.sumo.api

import app.plugin.core.LibraryApi
import app.sumo.link.AccountLink
import app.sumo.model.AppConfig
import app.sumo.model.AuthenticateResult
import app.sumo.model.CurrentUser
import app.sumo.model.PasswordEditResult
import app.sumo.model.UserDataResult
import app.sumo.model.UserEditResult
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import session.entities.AccessType

interface SumoApi : LibraryApi {

    suspend fun postStatus(statusValue: String): PostStatusResponse

    suspend fun authenticate(
        email: String,
        partnerUserId: String?,
    ): AuthenticateResult

    suspend fun getParentalControlStatus(
        profileId: String,
        userId: String,
    ): ParentalControlUserStatus

    /**
     * Emits CurrentUser values over time, whereas getCurrentUser returns only the present value
     * without suspending.
     */
    fun observeUserState(): Flow<CurrentUser>

    fun getUserId(): String

    /**
     * Nullable, unlike getUserId, so callers must handle the case where there is no session id.
     */
    fun getSessionId(): String?

    fun getCurrentUser(): CurrentUser

    /**
     * Suspends and returns nothing, so a failed update can only show up as an exception.
     */
    suspend fun updatePreferences(
        profileId: String,
    )

    fun applyConfig(config: AppConfig)

    /**
     * Login yields a PasswordEditResult, while register below yields a UserEditResult, so the two
     * outcomes are handled as different types.
     */
    suspend fun login(
        email: String,
        password: String,
    ): PasswordEditResult

    fun clearSession()

    suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        birthDate: LocalDate,
        gender: Gender,
    ): UserEditResult

    suspend fun fetchToken(): String

    suspend fun getSubscription(): UserDataResult

    suspend fun getUserDetails(): UserDataResult

    suspend fun linkAccount(type: String, id: AccountLink.Target)

    fun getSettingsStore(): AccessType

    suspend fun getDeviceToken(): String

    /**
     * The Authorization header the platform calls carry ("Bearer <token>[~<profileToken>]"), or
     * null when there is no valid session.
     */
    suspend fun getAuthHeader(): String?
}
