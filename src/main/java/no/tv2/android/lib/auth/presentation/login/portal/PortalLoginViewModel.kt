/*
 * Declares the portal log-in contract: subclasses supply log-in by auth code, by an in-app portal
 * and by a remote portal, each returning a LoginResult. startLogin is the one concrete path: it
 * cleans a nullable parameter map, hands it to loginWithPortal and exposes only that result's
 * event flow.
 */
package no.tv2.android.lib.auth.presentation.login.portal

import android.content.Context
import app.login.LoginEvent
import kotlinx.coroutines.flow.Flow
import login.LoginResult
import app.sumo.api.DisposableViewModel

abstract class PortalLoginViewModel : DisposableViewModel() {
    abstract fun loginWithAuthCode(
        authCode: String,
        portalId: String? = null
    ): LoginResult

    abstract fun loginWithPortal(
        context: Context,
        params: Map<String, String> = emptyMap()
    ): LoginResult

    abstract fun loginWithRemotePortal(url: String? = null): LoginResult

    /**
     * The portal log-in as a flow of events; null parameter values are left out.
     */
    fun startLogin(context: Context, params: Map<String, String?>?): Flow<LoginEvent> =
        loginWithPortal(
            context,
            params.orEmpty().mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        ).events

    /**
     * Carries the given throwable only as its cause, so through Throwable's cause constructor its
     * message becomes the cause's toString().
     */
    class CauseWrapper(cause: Throwable) : Throwable(cause)

    /**
     * A Kotlin object, so one shared instance is thrown every time, with the stack trace captured
     * when the object was first created.
     */
    object ProfileNotAvailable : IllegalStateException("Profile information not available")

    object AuthorizationUnsuccessful : IllegalStateException("Authorization unsuccessful")
}
