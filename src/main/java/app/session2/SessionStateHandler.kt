/*
 * Restarts authorization when the session state changes kind. It marks auth in progress, records
 * the state, restarts the token stream and the polls login, and tags tracking with the session id.
 * Each handled state also rewrites the auth cookie.
 */
package app.session2

import app.callbacks3.TaskCallbacks
import app.profile.state.SessionState
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Timber

class SessionStateHandler(
    private val authHandler: AuthHandler
) : FlowCollector<SessionState> {

    override suspend fun emit(value: SessionState) {
        val sessionState = value

        // Other SessionState kinds are ignored entirely, including the cookie write.
        if (sessionState is SessionState.LoggedIn ||
            sessionState == SessionState.Loading ||
            sessionState is SessionState.Anonymous
        ) {

            val previous = authHandler.sessionState
            // Compared by class, so LoggedIn followed by LoggedIn with other data does not
            // reauthorize. The first handled state always does.
            val isStateDifferent =
                (previous == null || sessionState::class != previous::class)

            if (isStateDifferent) {

                authHandler.updateAuthStatus(AuthStatus.AUTH_IN_PROGRESS)
                authHandler.notAuthorizedSubject.onNext(AuthStatus.AUTH_IN_PROGRESS)

                Timber.d("AuthSharedViewModel.initListenerOnSession onChanged ${sessionState.javaClass}")

                authHandler.sessionState = sessionState
                authHandler.reauthorizeFirebaseToken()

                // Cancels a polls login still running before replacing it, so only one polls
                // subscription is kept.
                authHandler.pollsReauthDisposable?.dispose()

                val token = authHandler.prefs.deviceToken
                val session = authHandler.sumoApi.getSessionId()
                val header = authHandler.safeGetAuthHeader()

                // Failure goes to PollsReauthFailureHandler, which marks notAuthorizedSubject and
                // disposes this subscription.
                val disposable =
                    authHandler.authenticator.login(token, session, header)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            TaskCallbacks(authHandler, 5),
                            PollsReauthFailureHandler(authHandler)
                        )

                authHandler.pollsReauthDisposable = disposable
                authHandler.snowplowTrackingController.setAppUser(authHandler.sumoApi.getSessionId())
            }

            // For example, LoggedIn writes auth0.login.is.authenticated=true, while Loading and
            // Anonymous write false.
            val isLoggedIn = sessionState is SessionState.LoggedIn
            authHandler.cookieWriter.write(
                "auth0.login.is.authenticated=$isLoggedIn; path=/;"
            )
        }
    }
}
