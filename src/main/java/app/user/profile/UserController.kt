/*
 * Keeps the app's login session in step with stored credentials, the cached user and the remote
 * user service, and pushes the result into the PinFlow session manager. start launches one
 * initialization coroutine that checks the auth client's credentials, loads the cached user,
 * refreshes it when stale, then launches the session and schedules periodic refreshes. The session
 * job and the refresh subscription are shared by all methods, so a new start or a logout first
 * cancels what is running. Token results, reconnects and profile edits re-enter the same paths.
 * Logout wipes every local store and notifies the session manager.
 */
package app.user.profile

import app.auth.view.LoginView
import app.auth2.AuthCoordinator
import app.pin.contract.PinFlow
import app.time.Clock
import app.sumo.model.PasswordEditResult
import auth.model.TermsUpdateType
import app.sumo.model.UserDataResult
import app.sumo.model.UserEditResult
import auth.state.TokenResult
import session.UserRefreshInterval
import auth.storage.UserCache
import app.auth0.AuthState
import auth.usecases.UserCachedUseCase
import auth.usecases.UserEditUseCase
import auth.usecases.UserSubscriptionRefreshUseCase
import auth.usecases.UserUseCase
import auth.usecases.getUser
import auth.usecases.getUserState
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import net.melbetec.PersistentCookieJar
import network.api.NetworkStatusApi
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.internal.auth.domain.entities.AuthException
import app.profile.state.SessionState
import session.SessionState as UserState
import session.verify.RefreshIntervalUseCase
import timber.log.Timber

class UserController(
    private val scope: CoroutineScope,
    private val userStore: UserCache,
    private val persistentCookies: PersistentCookieJar,
    private val userCachedUseCase: UserCachedUseCase,
    private val userUseCase: UserUseCase,
    private val userSubscriptionRefreshUseCase: UserSubscriptionRefreshUseCase,
    private val userEditUseCase: UserEditUseCase,
    private val refreshIntervalUseCase: RefreshIntervalUseCase,
    private val sessionManager: PinFlow,
    private val clock: Clock,
    private val networkState: NetworkStatusApi,
    private val authCoordinator: AuthCoordinator,
    private val listener: LoginView?
) : UserProfileApi {

    /**
     * Holds the running session-initialization coroutine, so ensureSessionState and the Invalid
     * token branch can see that one is still active.
     */
    private var sessionJob: Job? = null
    /**
     * Starts out disposed, so the dispose calls made before the first scheduleRefresh do nothing
     * harmful.
     */
    private var disposable: Disposable = Disposable.disposed()
    /**
     * Set by start and cleared by stop. getAndSet makes a second start call skip initialization,
     * and the reconnect observer only acts while this is true.
     */
    private val started = AtomicBoolean(false)

    init {
        // Re-check the session whenever connectivity comes back while started
        scope.launch {
            networkState.observeEnabled
                .onEach { isConnected ->
                    if (started.get() && isConnected) {
                        ensureSessionState()
                    }
                }
                .launchIn(this)
        }
    }

    override fun onTermsAccepted(termsUpdateType: TermsUpdateType) {
        // A session that is not LoggedIn has no terms flags to clear, so nothing is saved.
        val state = sessionManager.currentState as? SessionState.LoggedIn ?: return
        // Play clears only the play-terms flag. Any other type clears the MyGame terms flag.
        val updatedUser = if (termsUpdateType == TermsUpdateType.Play) {
            state.userInfo.copy(termsUpdateRequired = false)
        } else {
            state.userInfo.copy(myGameTermsUpdateRequired = false)
        }
        // The user is cached with the current time, which retrieveUserState later compares to
        // decide whether the data is stale. The session is then restarted so observers see the
        // cleared flag.
        val timestamp = clock.currentTimeMillis()
        userStore.saveUser(updatedUser, timestamp)
        sessionManager.start(updatedUser, state.subscriptionInfo)
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String): PasswordEditResult =
        userEditUseCase.editPassword(oldPassword, newPassword).await()

    override suspend fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: Gender
    ): UserEditResult {
        val editResult = userEditUseCase.userEdit(
            firstName,
            lastName,
            email,
            mobileNumber,
            dateOfBirth,
            gender,
        ).await()

        // Only a success is written to the cache and session, and only while logged in. Any other
        // result is returned unchanged.
        if (editResult is UserEditResult.UserResultSuccess) {
            sessionManager.currentState.let { state ->
                if (state !is SessionState.LoggedIn) return@let
                val timestamp = clock.currentTimeMillis()
                userStore.saveUser(editResult.userInfo, timestamp)
                sessionManager.start(editResult.userInfo, state.subscriptionInfo)
            }
        }
        return editResult
    }

    override suspend fun refreshUser(): UserDataResult {
        val fetchResult = userUseCase.getUser()
        when (fetchResult) {
            is UserDataResult.NotLogged -> {
                Timber.tag("UserController").i("refreshUser loginResult LoginResult.NotLogged")
                // dismiss runs only for a live session, but the local logout below always runs for
                // NotLogged.
                if (sessionManager.currentState is SessionState.LoggedIn) {
                    sessionManager.dismiss()
                }
                logoutInternally()
            }
            is UserDataResult.Success -> {
                sessionManager.currentState.let { state ->
                    if (state !is SessionState.LoggedIn) return@let
                    // A fetched user is applied only when the current session already has
                    // subscription info. Otherwise the result is returned without touching the
                    // cache.
                    val subscriptionInfo = state.subscriptionInfo ?: return@let
                    val timestamp = clock.currentTimeMillis()
                    userStore.saveUser(fetchResult.userInfo, timestamp)
                    sessionManager.start(fetchResult.userInfo, subscriptionInfo)
                }
            }
            else -> {}
        }
        return fetchResult
    }

    override suspend fun verifyLogin(): UserDataResult {
        // The current session is dismissed before the refresh, so a failed refresh leaves no stale
        // logged-in state behind.
        sessionManager.dismiss()
        // The pair holds the login result that is returned and the user state that drives the
        // session.
        val (loginResult, userState) = userSubscriptionRefreshUseCase.refresh()
        if (userState is UserState.Logged) {
            sessionManager.launch(userState.userInfo, userState.subscriptionInfo, offline = false)
            scheduleRefresh(userState.timeStampLastUpdate)
        } else {
            sessionManager.notifyChanged()
        }
        return loginResult
    }

    override fun clearSession() {
        sessionManager.dismiss()
        logoutInternally()
    }

    override fun onTokenResult(tokenResult: TokenResult) {
        Timber.tag("UserController").d("tokenResult $tokenResult")
        val state = sessionManager.currentState
        when (tokenResult) {
            TokenResult.Valid -> ensureSessionState()
            TokenResult.Invalid -> {
                Timber.tag("UserController").d("ensureLoggedOut jobInitialize isActive: ${sessionJob?.isActive}")
                val currentState = sessionManager.currentState
                // Logout is skipped while an initialization job is running, because that job
                // settles the state from the credentials itself. It is also skipped when the
                // session is already Anonymous.
                if (sessionJob?.isActive != true && currentState != SessionState.Anonymous) {
                    logoutInternally()
                }
            }
            TokenResult.NetworkError -> {
                if (state is SessionState.LoggedIn) {
                    // On a network error a logged-in user is kept, but the session is marked
                    // offline.
                    sessionManager.launch(state.userInfo, state.subscriptionInfo, offline = true)
                } else {
                    sessionManager.notifyChanged()
                }
            }
            else -> {}
        }
    }

    fun ensureSessionState() {
        Timber.tag("UserController").d("ensureSessionState jobInitialize isActive: ${sessionJob?.isActive}")
        val state = sessionManager.currentState
        // Example: a null or finished job falls through; an active job returns here, so only one
        // initialization runs at a time.
        if (!(sessionJob == null || sessionJob?.isActive == false)) return
        // Only Anonymous or offline logged-in sessions are re-initialized. A session that is
        // online and LoggedIn is left as it is.
        if (state is SessionState.Anonymous || (state as? SessionState.LoggedIn)?.offline == true) {
            sessionJob?.cancel()
            sessionJob = scope.launch {
                initializeSessionStateConnected()
            }
        }
    }

    private suspend fun initializeSessionStateConnected() {
        Timber.tag("UserController").d("initializeSessionStateConnected")
        // Unauthenticated credentials clear everything. Pending credentials fall back to the
        // cached user in offline mode. Valid credentials load or refresh the user.
        when (authCoordinator.auth0Client.getCredentials()) {
            AuthState.Unauthenticated -> logoutInternally()
            AuthState.Pending -> initializeSessionStateNotConnected()
            is AuthState.Valid -> {
                val userState = retrieveUserState()
                if (userState is UserState.Logged) {
                    sessionManager.launch(userState.userInfo, userState.subscriptionInfo, offline = false)
                    scheduleRefresh(userState.timeStampLastUpdate)
                } else {
                    sessionManager.notifyChanged()
                }
            }
        }
    }

    suspend fun initializeSessionStateNotConnected() {
        Timber.tag("UserController").d("initializeSessionStateNotConnected")
        // Uses only the cache, so a cached logged-in user is shown offline and any other state
        // just notifies observers.
        when (val state = userCachedUseCase.getUserState()) {
            is UserState.Logged -> sessionManager.launch(
                state.userInfo,
                state.subscriptionInfo,
                offline = true
            )
            else -> sessionManager.notifyChanged()
        }
    }

    fun logoutInternally() {
        Timber.tag("UserController").d("logoutInternally")
        // The job and the refresh subscription are stopped before the stores are cleared, so the
        // periodic refresh cannot save a user again after the wipe.
        sessionJob?.cancel()
        disposable.dispose()

        authCoordinator.profileTokenStore.preferences.edit().clear().apply()
        authCoordinator.auth0Client.clearCredentials()
        persistentCookies.clear()
        userStore.preferences.edit().clear().apply()
        sessionManager.notifyChanged()
    }

    suspend fun retrieveUserState(): UserState {
        val state = userCachedUseCase.getUserState()

        if (state !is UserState.Logged) {
            // With no cached logged-in user, a full refresh is run and only its user-state half is
            // kept.
            val result = userSubscriptionRefreshUseCase.refresh().second
            if (result is UserState.Error) {
                listener?.showError(AuthException("Error initializing session state: refresh without cached user"))
            }
            return result
        }
        listener?.showProfile(state.userInfo.id)
        val now = clock.currentTimeMillis()
        // The data counts as stale once its age reaches the shorter of the two default intervals.
        // For example, with intervals of 10 and 30 minutes, data that is 12 minutes old is stale.
        // It is then refreshed only while the network is active; offline, the stale cached state
        // is returned.
        val dataAge = now - state.timeStampLastUpdate
        val isDataStale = dataAge >= min(
            UserRefreshInterval.DEFAULT.foregroundInMillis,
            UserRefreshInterval.DEFAULT.backgroundInMillis,
        )
        return if (!isDataStale || !networkState.isActive) {
            state
        } else {
            val result = userSubscriptionRefreshUseCase.refresh(state).second
            if (result is UserState.Error) {
                listener?.showError(AuthException("Error initializing session state: refresh with cached user"))
            }
            result
        }
    }

    fun scheduleRefresh(timeout: Long) {
        // The previous refresh chain is disposed, so only one periodic chain exists.
        disposable.dispose()
        // Each tick of the interval source runs a refresh, and switchMapSingle drops a refresh
        // that is still running when the next tick arrives. Results that are not Logged are
        // filtered out. Logged results are cached with a fresh timestamp and relaunch the session
        // online. An error is logged and ends the subscription until scheduleRefresh is called
        // again.
        disposable = refreshIntervalUseCase.refresh(timeout, UserRefreshInterval.DEFAULT)
            .switchMapSingle { rxSingle { userSubscriptionRefreshUseCase.refresh() } }
            .map { it.second }
            .filter { it is UserState.Logged }
            .switchMapSingle { userState ->
                rxSingle {
                    (userState as UserState.Logged).also {
                        userStore.saveUser(it.userInfo, clock.currentTimeMillis())
                    }
                }
            }
            .doOnNext { sessionManager.launch(it.userInfo, it.subscriptionInfo, offline = false) }
            .subscribe(
                { },
                Timber.tag("UserController")::e
            )
    }

    override fun start() {
        val previouslyStarted = started.getAndSet(true)
        if (!previouslyStarted) {
            // The repository listener is attached before initialization starts, so the coroutine's
            // session changes reach the auth coordinator.
            sessionManager.repository.setListener(authCoordinator)
            sessionJob?.cancel()
            sessionJob = scope.launch {
                initializeSessionStateConnected()
            }
        }
    }

    override fun stop() {
        // stop only halts the background work and keeps all stored session data, so a later start
        // can initialize again.
        started.set(false)
        disposable.dispose()
        sessionJob?.cancel()
    }
}
