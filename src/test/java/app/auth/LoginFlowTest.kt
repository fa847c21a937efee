package app.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bootstrap2.AppComponent
import app.profile.state.SessionState
import app.session.SessionStateWatcher
import appcontext.AppContextModule
import com.google.firebase.auth.FirebaseAuth
import com.pridato.tv2.R
import com.snowplowanalytics.snowplow.Snowplow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import android.webkit.CookieManager
import android.widget.TextView
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.ui.moremenu.MoreMenuFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sdk.SdkSession
import standin.server.StandInServer
import app.auth.LogIn.logIn
import app.auth.LogIn.mainActivity
import app.auth.LogIn.waitFor

/**
 * Log-in from the app's start: MainActivity's auth handler opens the portal
 * log-in, the Auth0 SDK opens the sign-in stand-in's page in the "browser" (this test: it fetches
 * the page and sends the redirect back through the SDK's RedirectActivity), the SDK exchanges the
 * code (PKCE) and checks the ID token, and the user controller builds the platform session from
 * the stand-in server's user, order info and profiles.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    /** The app's screens tracked here stay out of later tests' trackers. */
    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    @Test
    fun portalLogInFromTheMainScreenEndsLoggedIn() {
        val activity = mainActivity()

        val job = logIn(activity)

        assertTrue(job.isCompleted)
        val state = activity.authHandler.sessionWatcher.currentState() as SessionState.LoggedIn
        assertEquals("1001", state.userInfo.id)
        assertEquals("Kari", state.userInfo.firstName)
        assertFalse(state.offline)
        // the news header shows the user's initial instead of the sign-in button
        val initials = activity.findViewById<TextView>(R.id.userInitials)
        assertEquals("K", initials.text.toString())
        assertTrue(initials.isShown)
        // and the More tab shows the user
        activity.binding.navView.selectedItemId = R.id.navigation_more
        waitFor { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment is MoreMenuFragment }
        val more = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as MoreMenuFragment
        waitFor { more.viewModel.currentState.loginStateData.isLogged }
        assertEquals("Kari Nordmann", more.viewModel.currentState.loginStateData.userFullName)
    }

    @Test
    fun storedSessionIsRestoredAtTheNextStart() {
        logIn(mainActivity())

        // The next start: a new graph over the same storage; the foreground starts the session.
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = AppComponent(AppContextModule(context))
        val watcher = component.sessionWatcherLazy.get() as SessionStateWatcher
        (component.sessionLazy.get() as SdkSession).refreshSession()
        waitFor { watcher.currentState() is SessionState.LoggedIn }

        assertEquals("1001", (watcher.currentState() as SessionState.LoggedIn).userInfo.id)
        (component.sessionLazy.get() as SdkSession).clearSession()
    }

    @Test
    fun platformCallsCarryTheSessionsBearerToken() {
        val activity = mainActivity()
        // The foreground starts the session's services (the process lifecycle is shared by the tests),
        // the profiles among them.
        (activity.application as MelmevoApplication).session.refreshSession()
        logIn(activity)
        val token = StandInServer.start().collection("signin-tokens").keys.last()
        val sumoApi = activity.authHandler.sumoApi

        // The stand-in's platform routes answer only this header: the session above was built with
        // it, and the active profile's token follows the access token.
        waitFor { runBlocking { sumoApi.getAuthHeader() } == "Bearer $token~profile-token-p1" }
        // Web pages get the bare access token.
        assertEquals(token, runBlocking { sumoApi.fetchToken() })
    }

    @Test
    fun theAppReactsToTheLogInWithAFirebaseSignInForTheUser() {
        val activity = mainActivity()
        logIn(activity)
        val token = StandInServer.start().collection("signin-tokens").keys.last()

        waitFor { FirebaseAuth.getInstance().currentUser?.uid?.startsWith("user-Bearer $token") == true }
        // the web pages (the news site) learn the log-in state from its cookie
        val cookies = CookieManager.getInstance().getCookie(activity.getString(R.string.index_url))
        assertTrue(cookies, cookies.contains("auth0.login.is.authenticated=true"))
    }

    /** The OAuth checks stay: a callback whose state the app did not send logs nobody in. */
    @Test
    fun callbackWithAForeignStateIsRejected() {
        val activity = mainActivity()
        val tokensBefore = StandInServer.start().collection("signin-tokens").size

        val job = logIn(activity) { callback -> callback.replace(Regex("state=[^&]+"), "state=forged") }

        assertTrue(job.isCompleted)
        assertFalse(activity.authHandler.sessionWatcher.currentState() is SessionState.LoggedIn)
        assertEquals(tokensBefore, StandInServer.start().collection("signin-tokens").size)
        assertEquals(activity.getString(R.string.kin_auth_login_error_generic), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        /** Before the app starts: the sign-in stand-in's TLS certificate must be trusted by its client. */
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
