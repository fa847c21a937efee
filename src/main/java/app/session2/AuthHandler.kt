/*
 * Signs the device in for the current session. It reads the device token, session id and auth
 * header, starts Rx calls on the io scheduler and publishes the outcome as AuthStatus.
 * sessionState and both disposables are shared with SessionStateHandler and
 * PollsReauthFailureHandler, which read, set and dispose them. Each new request disposes the
 * previous subscription first.
 */
package app.session2

import app.authui.NavigationEventType
import app.cookie.CookieWriter
import app.data.api.SettingsSource
import app.notifications.PollsEventAdapter
import app.prefs.PreferenceStorage
import app.profile.state.SessionState
import app.session.SessionStateWatcher
import app.sumo.api.SumoApi
import app.tracking.TrackingController
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import app.logging.Timber

class AuthHandler(
    val sumoApi: SumoApi,
    val sessionWatcher: SessionStateWatcher,
    val prefs: PreferenceStorage,
    val tokenProvider: SettingsSource,
    val authenticator: PollsEventAdapter,
    val authUIApi: NavigationEventType,
    val snowplowTrackingController: TrackingController,
    val cookieWriter: CookieWriter
) {
    /**
     * Last handled session state; SessionStateHandler compares incoming states against its class.
     */
    var sessionState: SessionState? = null
    /**
     * Shared by reauthorizeFirebaseToken and authenticate, so starting either cancels the other's
     * pending call.
     */
    var reauthDisposable: Disposable? = null
    var pollsReauthDisposable: Disposable? = null

    var scope: CoroutineScope? = null

    /**
     * Replays the latest status to new subscribers and stays empty until the first
     * updateAuthStatus.
     */
    val authStatusSubject = BehaviorSubject.create<AuthStatus>()
    val updateStatusFlow = MutableSharedFlow<AuthStatus>()
    /**
     * Fed only by SessionStateHandler and PollsReauthFailureHandler, never by updateAuthStatus.
     */
    val notAuthorizedSubject = BehaviorSubject.create<AuthStatus>()

    fun reauthorizeFirebaseToken() {
        reauthDisposable?.dispose()

        val deviceToken = prefs.deviceToken
        val sessionId = sumoApi.getSessionId()
        val authHeader = safeGetAuthHeader()
        val api = tokenProvider
        // Uses the header stream only when both session id and header are non-empty. A timed-out
        // (null) header falls back to the id-only call.
        val source = if (!sessionId.isNullOrEmpty() && !authHeader.isNullOrEmpty()) {
            api.getStream(deviceToken, authHeader)
        } else {
            api.getStreamById(deviceToken)
        }

        // Success leaves the status unchanged; only failure publishes NOT_AUTHORIZED.
        reauthDisposable = source.subscribeOn(Schedulers.io()).subscribe({
            // success
        }, {
            updateAuthStatus(AuthStatus.NOT_AUTHORIZED)
            reauthDisposable?.dispose()
            Timber.d("AuthHandler.reauthorizeFirebaseToken failure")
        })
    }

    /**
     * Signs the device in to Firebase (with the user's header when there is a session, anonymously
     * otherwise) and publishes the outcome on authStatusSubject, which the push manager waits on.
     */
    fun authenticate() {
        reauthDisposable?.dispose()
        reauthDisposable = authenticator.login(prefs.deviceToken, sumoApi.getSessionId(), safeGetAuthHeader())
            .subscribeOn(Schedulers.io())
            .subscribe({ updateAuthStatus(AuthStatus.AUTHORIZED) }, { updateAuthStatus(AuthStatus.NOT_AUTHORIZED) })
    }

    fun safeGetAuthHeader(): String? {
        // runBlocking holds the calling thread until the header arrives or the timeout returns
        // null.
        return runBlocking {
            // Waits at most one second for the auth header
            withTimeoutOrNull(1000L) {
                AuthHeaderCoroutine(this@AuthHandler).run()
            }
        }
    }

    /**
     * The subject gets the status at once. The flow emission runs only while scope is set, and a
     * collector that subscribes later never sees it.
     */
    fun updateAuthStatus(status: AuthStatus) {
        authStatusSubject.onNext(status)
        scope?.launch {
            updateStatusFlow.emit(status)
        }
    }

    /**
     * Wraps the suspending header lookup so safeGetAuthHeader can bound it with a timeout.
     */
    class AuthHeaderCoroutine(private val authHandler: AuthHandler) {
        suspend fun run(): String? {
            return authHandler.sumoApi.getAuthHeader()
        }
    }
}
