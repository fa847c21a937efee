package app.auth

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bootstrap2.AppComponent
import app.profile.state.SessionState
import app.session.SessionStateWatcher
import appcontext.AppContextModule
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.RedirectActivity
import com.google.firebase.auth.FirebaseAuth
import com.pridato.tv2.R
import com.snowplowanalytics.snowplow.Snowplow
import com.pridato.tv2.ui.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sdk.SdkSession
import standin.server.StandInServer

/**
 * Log-in (issue 6, J1-J4) from the app's start: MainActivity's auth handler opens the portal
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
        logIn(activity)
        val token = StandInServer.start().collection("signin-tokens").keys.last()
        val sumoApi = activity.authHandler.sumoApi

        // The stand-in's platform routes answer only this header: the session above was built with it.
        val header = runBlocking { sumoApi.getAuthHeader() }
        assertTrue(header, header!!.startsWith("Bearer $token"))
        // Web pages get the bare access token.
        assertEquals(token, runBlocking { sumoApi.fetchToken() })
    }

    @Test
    fun theAppReactsToTheLogInWithAFirebaseSignInForTheUser() {
        val activity = mainActivity()
        logIn(activity)
        val token = StandInServer.start().collection("signin-tokens").keys.last()

        waitFor { FirebaseAuth.getInstance().currentUser?.uid?.startsWith("user-Bearer $token") == true }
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

    // ---------------------------------------------------------------------------------------------

    private fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        installBrowser(activity.application)
        return activity
    }

    /** The device's browser, which the SDK looks for before it opens the log-in page. */
    private fun installBrowser(app: Application) {
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = BROWSER
                name = "$BROWSER.Main"
                applicationInfo = ApplicationInfo().apply { packageName = BROWSER }
            }
            isDefault = true
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        // A plain browser: no Custom Tabs service to bind to.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /**
     * Runs the app's log-in from the main screen and plays the browser: opens the authorize URL the
     * SDK launched, follows the sign-in page's redirect (optionally changed by [tamper]) into the
     * SDK's RedirectActivity, and waits until the log-in job is over.
     */
    private fun logIn(activity: MainActivity, tamper: (String) -> String = { it }): Job {
        val job = activity.authHandler.authUIApi.openPortalLogin(activity)
        val app = shadowOf(activity.application)
        var started: Intent? = null
        waitFor { (started ?: app.nextStartedActivity)?.also { started = it }?.component?.className == AuthenticationActivity::class.java.name }
        val authIntent = started!!
        val authorize = authIntent.extras!!.getParcelable<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, authIntent).setup()

        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val page = browser.newCall(Request.Builder().url(authorize.toString()).build()).execute()
        val callback = tamper(requireNotNull(page.header("Location")) { "sign-in page: ${page.code} ${page.body?.string()}" })
        page.close()

        val redirect = Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(callback))).setup().get()
        val back = shadowOf(redirect).nextStartedActivity
        assertNotNull(back)
        auth.pause().newIntent(back).resume()
        waitFor { job.isCompleted }
        return job
    }

    private fun waitFor(what: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out ${what()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private const val BROWSER = "org.example.browser"

        /** Before the app starts: the sign-in stand-in's TLS certificate must be trusted by its client. */
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
