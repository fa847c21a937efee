package app.sumo.auth

import app.auth2.AuthCoordinator
import app.pin.contract.PinFlow
import app.profile.state.SessionState
import app.sumo.api.SumoApi
import app.sumo.link.AccountLink
import app.sumo.model.AppConfig
import app.sumo.model.AuthenticateResult
import app.sumo.model.CurrentUser
import app.sumo.model.PasswordEditResult
import app.sumo.model.UserDataResult
import app.sumo.model.UserEditResult
import app.user.profile.UserProfileApi
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.await
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import session.entities.AccessType

/**
 * The platform session as the host sees it (registered as [SumoApi]). The session state comes from
 * the session manager; log-in checks, edits and log-out go through the user controller; the
 * remaining calls go to the platform REST API.
 *
 * Several member names come from the callers and do not say what they do: login = change password,
 * register = update the profile, getParentalControlStatus = set the parental PIN, postStatus = send
 * a password-reset mail, getSubscription = the current user's details.
 */
class SumoAuthApi(
    private val sessionManager: PinFlow,
    private val userController: UserProfileApi,
    private val authCoordinator: AuthCoordinator,
    private val userService: UserService,
    private val profilesService: ProfilesService,
    private val deviceToken: () -> String,
) : SumoApi {

    @Volatile
    private var appConfig: AppConfig = AppConfig()

    private val loggedIn: SessionState.LoggedIn?
        get() = sessionManager.currentState as? SessionState.LoggedIn

    /** Sends the password-reset mail to [statusValue] (the e-mail address). */
    override suspend fun postStatus(statusValue: String): PostStatusResponse =
        userService.forgotPassword(statusValue).await()

    /** The platform declares no partner-authentication endpoint: always a failure. */
    override suspend fun authenticate(email: String, partnerUserId: String?): AuthenticateResult =
        AuthenticateResult.Failure(UnsupportedOperationException("Partner authentication is not available"))

    /** Sets the parental PIN: [profileId] is the age limit, [userId] the PIN (POST user/parentalControl). */
    override suspend fun getParentalControlStatus(profileId: String, userId: String): ParentalControlUserStatus =
        userService.setPin(profileId, userId).await()

    override fun observeUserState(): Flow<CurrentUser> =
        sessionManager.state.map { it.toCurrentUser() }.distinctUntilChanged()

    override fun getUserId(): String = loggedIn?.userInfo?.id ?: ""

    override fun getSessionId(): String? = loggedIn?.userInfo?.id

    override fun getCurrentUser(): CurrentUser = sessionManager.currentState.toCurrentUser()

    /** Makes [profileId] the active profile; its profile token joins the auth header. */
    override suspend fun updatePreferences(profileId: String) {
        val active = profilesService.setActiveProfile(profileId)
        sessionManager.repository.setPin(active.profileToken.value)
    }

    override fun applyConfig(config: AppConfig) {
        appConfig = config
    }

    /** Changes the password ([email] = the current password, [password] = the new one). */
    override suspend fun login(email: String, password: String): PasswordEditResult =
        userController.changePassword(email, password)

    override fun clearSession() {
        userController.clearSession()
    }

    /** Updates the profile; the [password] slot carries the mobile number. */
    override suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        birthDate: LocalDate,
        gender: Gender,
    ): UserEditResult = userController.userEdit(firstName, lastName, email, password, birthDate, gender)

    /** The Auth0 access token, or "" without a valid session. */
    override suspend fun fetchToken(): String = authCoordinator.validToken() ?: ""

    /** The logged-in user's details: the session's copy, else fetched from the platform. */
    override suspend fun getSubscription(): UserDataResult =
        loggedIn?.let { UserDataResult.Success(it.userInfo) } ?: userController.refreshUser()

    override suspend fun getUserDetails(): UserDataResult = userController.refreshUser()

    /** The platform declares no account-linking endpoint. */
    override suspend fun linkAccount(type: String, id: AccountLink.Target) {
        throw UnsupportedOperationException("Account linking is not available")
    }

    override fun getSettingsStore(): AccessType = loggedIn?.subscriptionInfo?.accessType ?: AccessType.NONE

    override suspend fun getDeviceToken(): String = deviceToken()

    override suspend fun getAuthHeader(): String? = sessionManager.repository.loadPinAsync()

    private fun SessionState.toCurrentUser(): CurrentUser =
        (this as? SessionState.LoggedIn)?.userInfo?.let {
            CurrentUser(id = it.id, firstName = it.firstName, lastName = it.lastName, email = it.email)
        } ?: CurrentUser()
}
