package app.auth

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.authui.AuthScreen
import app.authui.AuthUIApi
import app.authui.NavigationEventType
import app.authui.NavigationEventType.NavigationEventCode
import app.channel.ResultListener
import app.channel.ResultState
import app.profile.state.SessionState
import app.terms2.TermsUpdatedFragment
import app.viewbinding.SettingsFragmentBinding
import auth.fenlaro.ui.FenlaRoFragment
import auth.forgotpassword.ForgotPasswordFragment
import auth.storage.UserCache
import authstate.SessionEvent
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.provider.AuthenticationActivity
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.settings.SettingsFragment
import com.snowplowanalytics.snowplow.Snowplow
import java.time.Duration
import jsoncodec.JsonCodec
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import no.tv2.android.lib.authui.SumoAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import app.auth.LogIn.logIn
import app.auth.LogIn.mainActivity
import com.google.gson.JsonParser
import viewing.session.ViewingSessionState

/**
 * Sign-out, the auth activity, the viewing-session check and the updated-terms gate, from the
 * app's start. The user logs in through the app's own log-in (LogIn); the platform calls go to
 * the stand-in server (stubs/data/server).
 */
@RunWith(RobolectricTestRunner::class)
class AccountFlowsTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    /** The app's screens tracked here stay with this test, not the next app start in the JVM. */
    @After
    fun dropTrackers() = Snowplow.removeAllTrackers()

    /** "sign out" in settings clears the local session and opens the Auth0 log-out page. */
    @Test
    fun signOutFromSettingsClearsTheSessionAndOpensTheLogOutPage() {
        val main = mainActivity()
        logIn(main)
        val session = app.session.internalSessionManager
        main.binding.navView.selectedItemId = R.id.navigation_more
        idle()
        (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
            .navigate(R.id.navigation_settings)
        idle()
        val settings = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<SettingsFragment>().single()
        val binding = settings.binding as SettingsFragmentBinding
        assertEquals(settings.getString(R.string.settings_btn_manage_account), binding.buttonAuth.text.toString())

        binding.buttonAuth.performClick()
        waitUntil { session.currentState !is SessionState.LoggedIn }

        assertEquals(SessionState.Anonymous, session.currentState)
        assertFalse(credentialsManager().hasValidCredentials())
        assertNull(UserCache(app, JsonCodec()).getSubscription())
        assertEquals(settings.getString(R.string.settings_btn_auth), binding.buttonAuth.text.toString())
        val logOut = shadowOf(main).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, logOut.component?.className)
        val page = logOut.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        assertEquals("/v2/logout", page.path)
        assertEquals("melmevo-android", page.getQueryParameter("client_id"))
    }

    /**
     * The auth activity started by the host with a destination shows that sub-flow's screen and
     * toolbar; the close action reports the flow as aborted and finishes.
     */
    @Test
    fun authActivityOpensTheSubFlowOfItsDestinationWithItsToolbar() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val authUi = app.session.getLibrary(NavigationEventType::class.java) as AuthUIApi
        val results = mutableListOf<ResultListener>()
        val subscription = authUi.resultBus.channel.getStatus().subscribe { results += it }

        for ((destination, screenClass) in listOf(
            NavigationEventCode.FORGOT_PASSWORD to ForgotPasswordFragment::class.java,
            NavigationEventCode.PIN_SELECT to FenlaRoFragment::class.java,
        )) {
            authUi.openAuthFlow(main, destination, url = "u@example.test")
            val auth = Robolectric.buildActivity(SumoAuthActivity::class.java, shadowOf(main).nextStartedActivity)
                .setup().get()
            idle()

            val screen = auth.supportFragmentManager.findFragmentById(R.id.fragment_container)
            assertEquals(screenClass, screen?.javaClass)
            val title = (screen as AuthScreen).toolbarTitleResId
            val toolbar = auth.findViewById<Toolbar>(R.id.toolbar)
            assertEquals(if (title == 0) "" else auth.getString(title), toolbar.title?.toString().orEmpty())

            assertTrue(shadowOf(auth).clickMenuItem(R.id.action_close))
            assertTrue(auth.isFinishing)
            assertEquals(ResultState.AbortedState, results.last().result)
        }
        subscription.dispose()
    }

    /** While logged in the viewing session is checked; a kicked session reports KICKED. */
    @Test
    fun kickedViewingSessionReportsItsEvent() {
        val sessionManager = app.session.internalSessionManager
        val events = mutableListOf<SessionEvent>()
        val scope = MainScope()
        scope.launch { (sessionManager.view as ViewingSessionState).viewingSessionState.collect { events += it } }

        // The stand-in's verify record for this user says another device's stream kicked it.
        val server = StandInServer.start()
        server.putRecord("session-verify", "1001", JsonParser.parseString(
            """{"status": "STREAMKICKED_SESSION", "session_verify_interval": 60, "kicked_client_ids": "tv-1,phone-2"}"""))
        try {
            val main = mainActivity()
            // The foreground starts the session's services (the process lifecycle is shared by the tests).
            app.session.refreshSession()
            logIn(main)
            waitUntil { SessionEvent.KICKED in events }
        } finally {
            server.putRecord("session-verify", "1001", null)
            scope.cancel()
        }
    }

    /**
     * After log-in a user asked for updated terms gets the terms screen: the terms text is
     * loaded from the platform with the buttons shown, back does not leave it, and accepting posts
     * the acceptance, clears the flag in the session and ends the flow.
     */
    @Test
    fun updatedTermsAfterLogInAreLoadedAndAccepted() {
        // The platform asks this user for updated terms.
        val server = StandInServer.start()
        val user = server.collection("sumo-users").getValue("1001")
        server.putRecord("sumo-users", "1001", user.deepCopy().asJsonObject.apply { addProperty("termsUpdateRequired", true) })
        val main = mainActivity()
        try {
            logIn(main)
        } finally {
            server.putRecord("sumo-users", "1001", user)
        }
        val session = app.session.internalSessionManager
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == SumoAuthActivity::class.java.name }
        assertEquals(NavigationEventCode.TOC.code, started.getIntExtra(AuthUIApi.EXTRAS_DESTINATION, -1))

        val controller = Robolectric.buildActivity(SumoAuthActivity::class.java, started).setup()
        val auth = controller.get()
        val terms = auth.supportFragmentManager.findFragmentById(R.id.fragment_container) as TermsUpdatedFragment
        val view = terms.requireView()
        waitUntil { view.findViewById<android.widget.TextView>(R.id.terms_textview).text.contains("updated terms of use") }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.authui_terms_container_buttons).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.authui_terms_progressbar).visibility)

        // No back-out: back only reports the step as pending.
        auth.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(auth.isFinishing)

        view.findViewById<View>(R.id.authui_terms_button_primary).performClick()
        waitUntil { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertFalse((session.currentState as SessionState.LoggedIn).userInfo.termsUpdateRequired)
        assertTrue(server.collection("terms-accepted/1001").containsKey("PLAY"))
    }

    private fun credentialsManager() = CredentialsManager(
        AuthenticationAPIClient(Auth0("melmevo-android", "https://localhost")),
        SharedPreferencesStorage(app, "com.auth0.authentication.storage"),
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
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
