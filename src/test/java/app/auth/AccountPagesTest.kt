/*
 * Drives each account page the way the app opens it and checks both the screen and what the server
 * stored. Every test except the web-view one goes through open, which logs in once per test
 * through LogIn, subscribes to the auth UI's result bus, asks the auth UI to open the flow, then
 * catches the started SumoAuthActivity intent and builds that activity. Screens are read from the
 * fragment container with screen, and asynchronous outcomes are awaited with waitFor, which keeps
 * idling the main looper until its condition holds. Tests that change server records put them
 * back, mostly in finally blocks, so later tests start from the same data.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn.logIn
import app.auth.LogIn.mainActivity
import app.auth.LogIn.waitFor
import app.authui.AuthUIApi
import app.authui.AuthUiEvent
import app.authui.NavigationEventType
import app.authui.NavigationEventType.NavigationEventCode
import app.channel.ResultListener
import app.channel.ResultState
import app.editpassword.PasswordEditFragment
import app.parentalcontrol.ParentalControlFragment
import app.profile.state.SessionState
import auth.fenlaro.ui.FenlaRoFragment
import auth.forgotpassword.ForgotPasswordFragment
import authui.edit.UserEditFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.snowplowanalytics.snowplow.Snowplow
import java.time.LocalDate
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.webview.WebviewActivity
import no.tv2.android.lib.branding.core.customview.NumberPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The account pages, opened as the app opens them (the auth activity with a destination, the auth
 * web view with its extras) by a user who logged in through the app's own log-in; the platform
 * calls go to the stand-in server, whose store the tests read back.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
    private val server = StandInServer.start()
    /**
     * Filled by the result-bus subscriptions made in open and in the web-view test; assertions
     * read only its last entry, the most recent event.
     */
    private val results = mutableListOf<ResultListener>()

    /**
     * Removes every Snowplow tracker after each test, so trackers made by screens in one test do
     * not carry into the next.
     */
    @After
    fun dropTrackers() = Snowplow.removeAllTrackers()

    /**
     * Null at the start of each test because JUnit makes a new instance per test method; open sets
     * it on first use, so a second open in the same test reuses the logged-in MainActivity instead
     * of logging in again.
     */
    private var main: com.pridato.tv2.ui.main.MainActivity? = null

    /** Logs in from the main screen (once per test) and opens the auth activity on [destination]. */
    private fun open(destination: NavigationEventCode, url: String? = null): SumoAuthActivity {
        val main = main ?: mainActivity().also { logIn(it); main = it }
        // The session hands out the auth UI library under the NavigationEventType key; the cast
        // assumes that library is an AuthUIApi.
        val authUi = app.session.getLibrary(NavigationEventType::class.java) as AuthUIApi
        // Subscribes before openAuthFlow so that events sent while the flow runs are caught.
        authUi.resultBus.channel.getStatus().subscribe { results += it }
        authUi.openAuthFlow(main, destination, url = url)
        // Drains MainActivity's started intents until one targets SumoAuthActivity, skipping
        // others; once the queue is empty nextStartedActivity returns null, the sequence ends, and
        // first throws NoSuchElementException.
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == SumoAuthActivity::class.java.name }
        // Building from the captured intent passes the destination and url extras to the activity;
        // setup runs it to resumed, and idle runs posted work so the first fragment is attached
        // before any test reads it.
        return Robolectric.buildActivity(SumoAuthActivity::class.java, started).setup().get().also { idle() }
    }

    /**
     * The reified cast throws if the container holds a different screen or no fragment at all.
     */
    private inline fun <reified T> SumoAuthActivity.screen(): T =
        supportFragmentManager.findFragmentById(R.id.fragment_container) as T

    /** The e-mail given to the flow gets the reset mail; the flow then finishes. */
    @Test
    fun forgotPasswordSendsTheResetMail() {
        // For this destination the url argument carries the e-mail, which the screen then shows in
        // its info text.
        val auth = open(NavigationEventCode.FORGOT_PASSWORD, url = "kari@example.test")
        val view = auth.screen<ForgotPasswordFragment>().requireView()
        assertTrue(view.findViewById<TextView>(R.id.authui_password_forgot_email_info).text.contains("kari@example.test"))

        view.findViewById<Button>(R.id.authui_password_forgot_button).performClick()
        waitFor { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        // The server keys its reset records by the e-mail address.
        assertTrue(server.collection("password-resets").containsKey("kari@example.test"))
    }

    /**
     * A new password under 5 characters keeps save disabled; a wrong current password is
     * refused by the platform and shown on its field with the "forgot password" button; the right
     * one changes the password and finishes the flow.
     */
    @Test
    fun changePasswordRefusesAWrongCurrentPasswordAndSavesTheNewOne() {
        val auth = open(NavigationEventCode.EDIT_PASSWORD)
        val view = auth.screen<PasswordEditFragment>().requireView()
        val old = view.findViewById<TextInputLayout>(R.id.authui_password_edit_layout_password_old)
        val new = view.findViewById<TextInputLayout>(R.id.authui_password_edit_layout_password_new)
        val save = view.findViewById<Button>(R.id.authui_password_edit_button_confirm)
        val forgot = view.findViewById<View>(R.id.authui_password_edit_forgot_password_button)

        // Three characters is below the five-character minimum, so save must stay disabled
        // whatever the current password is.
        old.editText!!.setText("wrong-secret")
        new.editText!!.setText("abc")
        // Idling lets the text watchers run so the save button's state is up to date before it is
        // checked.
        idle()
        assertFalse(save.isEnabled)

        new.editText!!.setText("new-secret")
        idle()
        assertTrue(save.isEnabled)
        save.performClick()
        // The field error appears only after the server has answered the save, so it is awaited
        // rather than checked at once.
        waitFor { !old.error.isNullOrEmpty() }
        assertEquals(View.VISIBLE, forgot.visibility)
        // The refused attempt must leave the stored password unchanged.
        assertEquals("kari-secret", server.collection("sumo-passwords").getValue("1001").asJsonObject.get("password").asString)

        old.editText!!.setText("kari-secret")
        idle()
        save.performClick()
        waitFor { auth.isFinishing }
        assertEquals("new-secret", server.collection("sumo-passwords").getValue("1001").asJsonObject.get("password").asString)
        // Puts the password record back to its value from before the test; this runs only if every
        // assertion above passed.
        server.putRecord("sumo-passwords", "1001", JsonParser.parseString("""{"password": "kari-secret"}"""))
    }

    /**
     * The form shows each of the user's values in its own field; a mobile number off the
     * Norwegian pattern and a birth date under 13 years are refused on their fields; the saved
     * profile reaches the platform and the session.
     */
    @Test
    fun editProfileShowsTheUserChecksTheFieldsAndSaves() {
        // Kept so the finally block can restore the user record after the save changes it.
        val user = server.collection("sumo-users").getValue("1001")
        val auth = open(NavigationEventCode.EDIT)
        val fragment = auth.screen<UserEditFragment>()
        val view = fragment.requireView()
        fun field(id: Int) = view.findViewById<TextInputLayout>(id)
        val email = field(R.id.authui_user_edit_edit_email)
        val first = field(R.id.authui_user_edit_edit_first_name)
        val last = field(R.id.authui_user_edit_edit_last_name)
        val mobile = field(R.id.authui_user_edit_edit_mobile_number)
        val save = view.findViewById<Button>(R.id.authui_user_edit_button_save)
        // The form fills its fields asynchronously; waiting for the e-mail field makes sure the
        // user has loaded before the values are compared.
        waitFor { email.editText!!.text.isNotEmpty() }
        assertEquals("kari@example.test", email.editText!!.text.toString())
        assertEquals("Kari", first.editText!!.text.toString())
        assertEquals("Nordmann", last.editText!!.text.toString())
        assertEquals("91234567", mobile.editText!!.text.toString())

        mobile.editText!!.setText("12345678")
        // setText alone does not run the field check; calling the focus listener with hasFocus
        // false runs it as if the user had left the field.
        mobile.editText!!.onFocusChangeListener.onFocusChange(mobile.editText, false)
        idle()
        assertEquals(auth.getString(R.string.mob_nr_error_invalid), mobile.error)
        // Only the mobile field must show an error; the e-mail field stays clear.
        assertTrue(email.error.isNullOrEmpty())
        assertFalse(save.isEnabled)
        // A number that passes the check, so save can become enabled once the other fields are
        // valid.
        mobile.editText!!.setText("41234567")

        val young = LocalDate.now().minusYears(12)
        // DatePicker months are zero-based, hence monthValue - 1; a date exactly 12 years back is
        // under the 13-year limit.
        fragment.onDateSet(DatePicker(auth), young.year, young.monthValue - 1, young.dayOfMonth)
        idle()
        assertEquals(auth.getString(R.string.dob_age_error, 13), field(R.id.authui_user_edit_edit_birthday).error)
        assertFalse(save.isEnabled)
        // Month 0 is January, so this sets 5 January 1990, old enough to clear the birthday error.
        fragment.onDateSet(DatePicker(auth), 1990, 0, 5)

        last.editText!!.setText("Hansen")
        idle()
        save.performClick()
        try {
            // The save is asynchronous, so the test waits until the stored last name changes
            // before reading the other fields.
            waitFor { server.collection("sumo-users").getValue("1001").asJsonObject.get("lastname").asString == "Hansen" }
            val stored = server.collection("sumo-users").getValue("1001").asJsonObject
            assertEquals("41234567", stored.get("mobileNumber").asString)
            assertEquals("kari@example.test", stored.get("email").asString)
            // The same save must also update the logged-in session's user info, not only the
            // server record.
            waitFor { (app.session.internalSessionManager.currentState as SessionState.LoggedIn).userInfo.lastName == "Hansen" }
        } finally {
            server.putRecord("sumo-users", "1001", user)
        }
    }

    /** The age limit and a four-digit PIN are set on the platform; a second set-up is refused (409). */
    @Test
    fun parentalPinSetUpSavesTheAgeLimitAndPin() {
        // Clearing the record means the user has no PIN yet, which the first set-up needs.
        server.putRecord("sumo-parental", "1001", null)
        try {
            val auth = open(NavigationEventCode.PIN_SELECT)
            val view = auth.screen<FenlaRoFragment>().requireView()
            val button = view.findViewById<Button>(R.id.authui_pin_select_button)
            // The first click comes before any digits are typed; the PIN is typed after it, and
            // the second click submits.
            button.performClick()
            idle()
            type(view.findViewById(R.id.authui_pin_select_number_picker), "1234")
            assertTrue(button.isEnabled)
            button.performClick()
            waitFor { auth.isFinishing }
            val pin = server.collection("sumo-parental").getValue("1001").asJsonObject
            assertEquals("6", pin.get("age").asString)
            assertEquals("1234", pin.get("pin").asString)

            // The parental record now exists, so this second set-up is answered with 409, shown in
            // a snackbar, and the activity stays open.
            val again = open(NavigationEventCode.PIN_SELECT)
            val againView = again.screen<FenlaRoFragment>().requireView()
            val againButton = againView.findViewById<Button>(R.id.authui_pin_select_button)
            againButton.performClick()
            idle()
            type(againView.findViewById(R.id.authui_pin_select_number_picker), "5678")
            againButton.performClick()
            waitFor { snackbar(againView) == again.getString(R.string.pin_select_api_response_409) }
            assertFalse(again.isFinishing)
        } finally {
            server.putRecord("sumo-parental", "1001", null)
        }
    }

    /**
     * "forgot PIN" shows the account's e-mail and asks for a reset; back returns to the PIN
     * entry; the right PIN ends the flow with the PIN; a wrong one is refused by the platform (401)
     * with the wrong-PIN hint.
     */
    @Test
    fun parentalControlChecksThePinAndRequestsAReset() {
        // An enabled record whose PIN is 1234, so the entry step has a PIN to check against.
        server.putRecord("sumo-parental", "1001", JsonParser.parseString("""{"age": "15", "pin": "1234", "enabled": true}"""))
        try {
            val auth = open(NavigationEventCode.PARENTAL_CONTROL)
            val view = auth.screen<ParentalControlFragment>().requireView()
            val picker = view.findViewById<NumberPicker>(R.id.authui_parental_control_number_picker)
            val primary = view.findViewById<Button>(R.id.authui_parental_control_button_primary)
            val secondary = view.findViewById<Button>(R.id.authui_parental_control_button_secondary)

            // The secondary button leads to the forgot-PIN step, whose description shows the
            // account's e-mail.
            secondary.performClick()
            waitFor { view.findViewById<TextView>(R.id.authui_parental_control_description).text.contains("kari@example.test") }
            primary.performClick()
            // Reset requests are stored under the user's id.
            waitFor { server.collection("pin-reset-requests").containsKey("1001") }

            // Back from the reset step returns to the PIN entry.
            auth.onBackPressedDispatcher.onBackPressed()
            idle()
            assertFalse(auth.isFinishing)
            // Back must return to the PIN entry step rather than close the activity.
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.authui_parental_control_phone_picker_container).visibility)
            type(picker, "1234")
            primary.performClick()
            waitFor { auth.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
            // The last result-bus event must be a ParentalControlEvent carrying the PIN that was
            // entered.
            assertEquals("1234", (results.last() as app.authui.ParentalControlEvent).value)

            // Reuses the logged-in MainActivity kept in main, so no second log-in happens.
            val again = open(NavigationEventCode.PARENTAL_CONTROL)
            val againView = again.screen<ParentalControlFragment>().requireView()
            type(againView.findViewById(R.id.authui_parental_control_number_picker), "9999")
            againView.findViewById<Button>(R.id.authui_parental_control_button_primary).performClick()
            // A refused PIN shows the wrong-PIN hint in a snackbar and keeps the activity open.
            waitFor { snackbar(againView) == again.getString(R.string.issuslt_login_hint) }
            assertFalse(again.isFinishing)
            // the user stays logged in: the right PIN then succeeds
            type(againView.findViewById(R.id.authui_parental_control_number_picker), "1234")
            againView.findViewById<Button>(R.id.authui_parental_control_button_primary).performClick()
            waitFor { again.isFinishing }
        } finally {
            // Clears both records so later tests start with no PIN and no pending reset.
            server.putRecord("sumo-parental", "1001", null)
            server.putRecord("pin-reset-requests", "1001", null)
        }
    }

    /**
     * The auth web view loads the account page with the user's access token; a host outside the
     * allow-list is blocked; the purchase redirect with status=failed ends the page as failed.
     */
    @Test
    fun authWebViewLoadsThePageWithTheTokenAndBlocksOtherHosts() {
        // Builds its own MainActivity and subscription because WebviewActivity is started directly
        // from an intent, not through open.
        val main = mainActivity()
        logIn(main)
        val authUi = app.session.getLibrary(NavigationEventType::class.java) as AuthUIApi
        authUi.resultBus.channel.getStatus().subscribe { results += it }
        // The extras give the page to load, ask for the access token to be added, and name the
        // path that counts as the purchase redirect.
        val intent = Intent(app, WebviewActivity::class.java)
            .putExtra("url", "http://localhost:8089/www/account.html")
            .putExtra("include_access_token", true)
            .putExtra("webview_purchase_redirect", "purchase-done")
        val web = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<View>(android.R.id.content).let { findWebView(it) }
        // Waits until the web view has been asked to load something, since loading is posted.
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        val loaded = android.net.Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("localhost", loaded.host)
        // The loaded URL must carry a webview=true marker and a non-empty accessToken query
        // parameter.
        assertEquals("true", loaded.getQueryParameter("webview"))
        assertTrue(loaded.getQueryParameter("accessToken").orEmpty().isNotEmpty())

        val client: WebViewClient = shadowOf(webView).webViewClient
        // A true result means the client handles the URL itself, so the web view does not load it;
        // that is how an outside host is blocked.
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"))
        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:8089/www/other.html"))
        // The path matches the webview_purchase_redirect extra, and status=failed must finish the
        // activity with a failed result event.
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost:8089/purchase-done?status=failed"))
        assertTrue(web.isFinishing)
        assertEquals(AuthUiEvent(ResultState.FailedState), results.last())
    }

    /**
     * Depth-first search: a leaf that is neither WebView nor ViewGroup throws on the cast, which
     * runCatching turns into a skip; if nothing matches, first throws NoSuchElementException.
     */
    private fun findWebView(view: View): WebView =
        view as? WebView ?: (view as android.view.ViewGroup).let { group ->
            (0 until group.childCount).asSequence().mapNotNull { runCatching { findWebView(group.getChildAt(it)) }.getOrNull() }.first()
        }

    private fun type(picker: NumberPicker, digits: String) {
        // Puts each digit into the picker's child at the same index, which assumes those children
        // are EditTexts in digit order.
        digits.forEachIndexed { i, c -> (picker.getChildAt(i) as EditText).setText(c.toString()) }
        idle()
    }

    /** The text of the snackbar shown over [view], if any. */
    private fun snackbar(view: View): String? {
        var root = view
        // Climbs to the topmost View, because the snackbar is attached above the fragment's own
        // view.
        while (root.parent is View) root = root.parent as View
        fun find(v: View): TextView? = when {
            v.id == com.google.android.material.R.id.snackbar_text -> v as TextView
            // Returns the first snackbar text found in depth-first order, or null if there is
            // none.
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(root)?.text?.toString()
    }

    /**
     * Runs every task already queued on the main looper before returning.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        /** Before the app starts: the sign-in stand-in's TLS certificate must be trusted by its client. */
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
