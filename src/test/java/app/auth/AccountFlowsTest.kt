package app.auth

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.authui.AuthScreen
import app.authui.AuthUIApi
import app.authui.NavigationEventType
import app.authui.NavigationEventType.NavigationEventCode
import app.channel.ResultListener
import app.channel.ResultState
import app.pin.contract.PinFlow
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
import com.auth0.android.result.Credentials
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.settings.SettingsFragment
import com.snowplowanalytics.snowplow.Snowplow
import java.time.Duration
import java.util.Date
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.entities.AccessType
import session.entities.SubscriptionInfo
import session.entities.UserGender
import session.entities.UserInfo
import standin.server.StandInServer
import viewing.session.ViewingSessionState

/**
 * Sign-out, the auth activity, the viewing-session check and the updated-terms gate, from the
 * app's start. A logged-in session is restored the way the app restores one at start (Auth0
 * tokens in the SDK's storage, the user in the app's user cache, the session lifecycles started
 * on foreground); the platform calls go to the stand-in server (stubs/data/server).
 */
@RunWith(RobolectricTestRunner::class)
class AccountFlowsTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    @Before
    fun startStandIn() {
        StandInServer.start()
    }

    /** The app's screens tracked here stay with this test, not the next app start in the JVM. */
    @After
    fun dropTrackers() = Snowplow.removeAllTrackers()

    /** J5: "sign out" in settings clears the local session and opens the Auth0 log-out page. */
    @Test
    fun signOutFromSettingsClearsTheSessionAndOpensTheLogOutPage() {
        val session = restoreSession(user(), "acc-signout")
        installBrowser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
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
     * J6: the auth activity started by the host with a destination shows that sub-flow's screen and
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
            assertEquals(ResultState.PendingState, results.last().result)
        }
        subscription.dispose()
    }

    /** J7: while logged in the viewing session is checked; a kicked session reports KICKED. */
    @Test
    fun kickedViewingSessionReportsItsEvent() {
        val sessionManager = app.session.internalSessionManager
        val events = mutableListOf<SessionEvent>()
        val scope = MainScope()
        scope.launch { (sessionManager.view as ViewingSessionState).viewingSessionState.collect { events += it } }

        // The stand-in's verify record for this token says another device's stream kicked it.
        restoreSession(user(), "acc-kicked")
        waitUntil { SessionEvent.KICKED in events }
        scope.cancel()
    }

    /**
     * J8: after log-in a user asked for updated terms gets the terms screen: the terms text is
     * loaded from the platform with the buttons shown, back does not leave it, and accepting posts
     * the acceptance, clears the flag in the session and ends the flow.
     */
    @Test
    fun updatedTermsAfterLogInAreLoadedAndAccepted() {
        val session = restoreSession(user(termsUpdateRequired = true), "acc-terms")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val authUi = app.session.getLibrary(NavigationEventType::class.java) as AuthUIApi
        main.lifecycleScope.launch { authUi.openUpdatedTerms(main) }
        idle()
        val started = shadowOf(main).nextStartedActivity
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
        assertTrue(StandInServer.start().collection("terms-accepted/Bearer acc-terms").containsKey("PLAY"))
    }

    private fun user(termsUpdateRequired: Boolean = false) = UserInfo(
        id = "1001",
        email = "u@example.test",
        firstName = "Ada",
        lastName = "Test",
        mobileNumber = "91234567",
        isEmailConfirmed = true,
        dateOfBirth = null,
        gender = UserGender.values().first(),
        targetingId = "tid-1",
        termsUpdateRequired = termsUpdateRequired,
    )

    private fun credentialsManager() = CredentialsManager(
        AuthenticationAPIClient(Auth0("melmevo-android", "https://localhost")),
        SharedPreferencesStorage(app, "com.auth0.authentication.storage"),
    )

    /**
     * A session as a earlier log-in leaves it: the Auth0 tokens in the SDK's storage and a fresh
     * copy of the user in the user cache; then the app comes to the foreground and restores it.
     */
    private fun restoreSession(user: UserInfo, accessToken: String): PinFlow {
        val now = System.currentTimeMillis()
        credentialsManager().saveCredentials(
            Credentials(ID_TOKEN, accessToken, "Bearer", "refresh-1", Date(now + 86_400_000L), "openid profile email offline_access")
        )
        UserCache(app, JsonCodec()).apply {
            saveUser(user, now)
            saveSubscription(SubscriptionInfo(AccessType.SVOD, 2, listOf("prod-1"), emptyList()))
        }
        app.session.refreshSession()
        val session = app.session.internalSessionManager
        waitUntil { session.currentState is SessionState.LoggedIn }
        return session
    }

    /** A browser on the device, so the Auth0 SDK opens its pages. */
    private fun installBrowser() {
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" }
        }
        for (url in listOf("http://www.example.com", "https://localhost")) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private companion object {
        /** An unsigned JWT: the stored ID token is kept, not checked, by the credentials manager. */
        const val ID_TOKEN = "eyJhbGciOiJub25lIn0.eyJzdWIiOiIxMDAxIn0."
    }
}
