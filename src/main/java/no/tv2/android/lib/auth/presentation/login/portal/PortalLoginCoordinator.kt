package no.tv2.android.lib.auth.presentation.login.portal

import android.content.Context
import app.auth0.Auth0Client
import app.login.LoginEvent
import app.pin.contract.PinFlow
import app.profile.state.SessionState
import app.user.profile.UserProfileApi
import kotlinx.coroutines.flow.flow
import login.LoginResult

/**
 * Portal log-in: the Auth0 web log-in in the browser (authorization code + PKCE, tokens stored by
 * the Auth0 client), then the platform session is built from the new token. Success only when the
 * session is logged in afterwards; a cancelled browser log-in ends the flow with a
 * CancellationException, any other failure with its error.
 */
class PortalLoginCoordinator(
    private val auth0Client: Auth0Client,
    private val userProfileApi: UserProfileApi,
    private val sessionManager: PinFlow,
) : PortalLoginViewModel() {

    override fun loginWithPortal(context: Context, params: Map<String, String>): LoginResult =
        LoginResult(flow {
            emit(LoginEvent.Started)
            auth0Client.initWebAuth(context, params)
            userProfileApi.verifyLogin()
            if (sessionManager.currentState is SessionState.LoggedIn) {
                emit(LoginEvent.Success)
            } else {
                emit(LoginEvent.Closed())
            }
        })

    /** The app has no code-exchange log-in outside the web flow. */
    override fun loginWithAuthCode(authCode: String, portalId: String?): LoginResult =
        LoginResult(flow { throw AuthorizationUnsuccessful })

    /** The app has no remote-portal log-in. */
    override fun loginWithRemotePortal(url: String?): LoginResult =
        LoginResult(flow { throw AuthorizationUnsuccessful })
}
