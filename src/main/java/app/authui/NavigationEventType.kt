package app.authui

import androidx.fragment.app.FragmentActivity
import app.plugin.core.LibraryApi
import javax.inject.Provider
import kotlinx.coroutines.Job

/**
 * The auth-UI API of the host: web log-in, web log-out and the account screens of the auth
 * library. Implemented by [AuthUIApi].
 */
interface NavigationEventType : LibraryApi {

    /**
     * Starts the portal (web) log-in in the activity's lifecycle scope. The job completes when the
     * flow is over; callers then read the session state to see whether the user logged in.
     */
    fun openPortalLogin(activity: FragmentActivity): Job

    /** The same log-in, for the debug screen. */
    val loginProvider: Provider<LoginStarter>

    /** Web log-out (the Auth0 log-out page). */
    val authService: Provider<SignOutService>

    fun interface LoginStarter {
        fun startLogin(activity: FragmentActivity): Job
    }

    fun interface SignOutService {
        fun signOut(activity: FragmentActivity)
    }

    /**
     * Screens of the auth activity; the code travels in the activity's intent.
     */
    enum class NavigationEventCode(val code: Int) {
        AUTH(0),
        PARENTAL_CONTROL(1),
        TOC(2),
        EDIT(3),
        EDIT_PASSWORD(4),
        FORGOT_PASSWORD(5),
        PIN_SELECT(6),
    }
}
