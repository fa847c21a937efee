/*
 * Checks the settings screen, reached from the More tab, and the debug configuration screen. Tests
 * drive the real MainActivity under Robolectric, act on the fragments' bound views, and read the
 * results from the view model's preferences, from the topics in FirebaseMessaging's "store"
 * preferences, from the Snowplow tracker's self-describing events and from the intents the
 * activity started. Switch presses idle the main looper, while button taps wait 300 ms so the
 * debounced listeners fire. After each test the trackers, remote settings and the update flag of
 * AppUpdateManagerFactory are reset, so no state carries over between tests.
 */
package com.pridato.tv2.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.navigation.fragment.NavHostFragment
import app.RemoteSettings
import app.auth.LogIn
import app.auth.LogIn.waitFor
import app.feedback.FeedbackItem
import app.feedback.FeedbackItemType
import app.notifications.PushEnvironment
import app.notifications.PushTopic
import app.settings.actions.ChatPushErrorHandler
import app.tracking.SnowplowTrackingController
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.moremenu.MoreMenuFragment
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.SelfDescribing
import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** The settings screen as the More tab opens it and the debug screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @After
    fun tearDown() {
        // Clearing trackers, remote settings and the available update stops one test's flags from
        // changing the screen in the next.
        Snowplow.removeAllTrackers()
        RemoteSettings.reset()
        AppUpdateManagerFactory.setUpdateAvailable(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap on a button: the app's debounced listeners act 250 ms later. */
    private fun click(view: View) {
        // 300 ms of looper time covers the listeners' 250 ms delay, so the tap's effect has
        // happened on return.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private lateinit var main: MainActivity

    /**
     * The nav host is found as the activity's primary navigation fragment, and the shown page as
     * the host's own primary navigation fragment.
     */
    private val host get() = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    private val page get() = host.childFragmentManager.primaryNavigationFragment

    /** Main, the More tab, then its Settings card's action. */
    private fun openSettings(): SettingsFragment {
        // Navigates with the More menu's action straight away instead of tapping its card, once
        // the menu is the page shown.
        main = LogIn.mainActivity()
        main.binding.navView.selectedItemId = R.id.navigation_more
        waitFor { page is MoreMenuFragment }
        host.navController.navigate(R.id.action_nav_more_item_to_nav_profile)
        waitFor { page is SettingsFragment }
        return page as SettingsFragment
    }

    /**
     * Setting isPressed around the click marks it as a touch, so any code that checks isPressed
     * treats the change as the user's; the flag is then cleared and the looper idled.
     */
    private fun press(switch: CompoundButton) {
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        idle()
    }

    /** The topics the FCM stand-in holds for the device (in its own storage). */
    private fun topics(): Set<String> {
        // Reads FirebaseMessaging's private "store" field by reflection. It is taken to be
        // SharedPreferences with a "topics" string set, and an empty set is returned when none has
        // been saved.
        val store = FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }
        return (store.get(FirebaseMessaging.getInstance()) as SharedPreferences).getStringSet("topics", emptySet())!!
    }

    /**
     * Each self-describing event recorded by the tracker becomes an (actionName, actionLabel)
     * pair, and every other event is dropped.
     */
    private fun userActions() =
        ((main.application as MelmevoApplication).trackingController as SnowplowTrackingController)
            .session.tracker.trackedEvents.mapNotNull { it.event as? SelfDescribing }
            .map { it.payload["actionName"] to it.payload["actionLabel"] }

    @Test
    fun settingsShowsTheLogInBlockVersionSwitchesFeedbackListAndTheRateDialogOnce() {
        val settings = openSettings()
        val b = settings.binding!!
        val prefs = settings.viewModel.preferences
        assertEquals(settings.getString(R.string.settings_auth_intro), b.textviewAuth.text.toString())
        assertEquals(settings.getString(R.string.settings_btn_auth), b.buttonAuth.text.toString())
        assertEquals(View.GONE, b.containerManageAccount.visibility)
        assertTrue(b.textviewUserInfo.text.contains("7.14.0") && b.textviewUserInfo.text.contains("11479"))
        assertEquals(prefs.pushForNewsEnabled, b.switchPushNews.isChecked)
        assertEquals(prefs.pushForGoalsEnabled, b.switchPushGoals.isChecked)
        assertEquals(prefs.pushForChatEnabled, b.switchPushChat.isChecked)
        // The live-tab switch starts unchecked.
        assertEquals(false, b.switchLiveDefaultTab.isChecked)
        assertEquals(View.GONE, b.containerUpdateVersion.visibility)
        // Without the remote survey flag only the bug-report row is listed; the feedback test
        // below adds the survey row ahead of it.
        assertEquals(listOf(FeedbackItemType.REPORT_BUGS), settings.adapter.items.map { (it as FeedbackItem).type })
        assertTrue(b.textviewAppInfo.text.endsWith(settings.getString(R.string.textview_app_info_privacy_policy)))

        val rate = ShadowDialog.getLatestDialog()
        assertTrue(rate.isShowing)
        // The flag is saved once the dialog is showing, and that is what keeps it from showing
        // again.
        assertTrue(prefs.rateDialogShown)
        click(rate.findViewById<Button>(R.id.negative_button))
        assertFalse(rate.isShowing)
        // once: opening settings again shows no dialog
        host.navController.popBackStack()
        // Pops back to the More menu and opens settings again. The latest dialog being the same
        // object means no new rate dialog was made.
        host.navController.navigate(R.id.action_nav_more_item_to_nav_profile)
        waitFor { page is SettingsFragment }
        assertSame(rate, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aLogInWhileSettingsIsShownShowsTheUsername() {
        val settings = openSettings()
        val b = settings.binding!!
        assertEquals(View.GONE, b.containerManageAccount.visibility)
        LogIn.logIn(main)
        // The log-in is handled elsewhere, so the test waits for the manage-account block to
        // appear.
        waitFor { b.containerManageAccount.visibility == View.VISIBLE }
        val user = settings.viewModel.userSession.getUserId()
        assertEquals(settings.getString(R.string.settings_username, user), b.textviewAuth.text.toString())
    }

    @Test
    fun theSportsNewsSwitchSavesItsPreferenceAndFollowsItsTopic() {
        val settings = openSettings()
        val b = settings.binding!!
        val prefs = settings.viewModel.preferences
        val topic = PushEnvironment.PROD.topicFor(PushTopic.SPORTS_NEWS)
        // The starting state is read from the switch, so the test holds whether news pushes start
        // on or off: two presses toggle away and back again.
        val on = b.switchPushNews.isChecked

        press(b.switchPushNews)
        // Subscribing is asynchronous, so the test waits until the topic's presence matches the
        // switch.
        waitFor { (topic in topics()) == !on }
        assertEquals(!on, prefs.pushForNewsEnabled)
        press(b.switchPushNews)
        waitFor { (topic in topics()) == on }
        assertEquals(on, prefs.pushForNewsEnabled)
        assertEquals(on, b.switchPushNews.isChecked)
    }

    @Test
    fun theChatSwitchFollowsItsTopicAndAFailedChangeRevertsTheChatPreference() {
        val settings = openSettings()
        val b = settings.binding!!
        val prefs = settings.viewModel.preferences
        // the topic whose pushes the messaging service shows as chats
        val topic = "active-chat-push"
        // Captures the news preference as well, to show later that reverting chat leaves it alone.
        val on = b.switchPushChat.isChecked
        val news = prefs.pushForNewsEnabled

        press(b.switchPushChat)
        waitFor { (topic in topics()) == !on }
        assertEquals(!on, prefs.pushForChatEnabled)

        // the topic change fails: the chat preference and switch go back, the news one stays
        ChatPushErrorHandler<Throwable>(settings.viewModel, !on).accept(IllegalStateException("offline"))
        idle()
        assertEquals(on, prefs.pushForChatEnabled)
        assertEquals(on, b.switchPushChat.isChecked)
        assertEquals(news, prefs.pushForNewsEnabled)
    }

    @Test
    fun theGoalsSwitchSavesItsPreferenceOnly() {
        val settings = openSettings()
        val b = settings.binding!!
        // Topics are taken before the press and must be unchanged after it, because the goals
        // switch only saves a preference.
        val before = topics()
        val on = b.switchPushGoals.isChecked
        press(b.switchPushGoals)
        assertEquals(!on, settings.viewModel.preferences.pushForGoalsEnabled)
        assertEquals(!on, b.switchPushGoals.isChecked)
        assertEquals(before, topics())
    }

    @Test
    fun theLiveTabSwitchSavesTheDefaultTabAndIsTracked() {
        val settings = openSettings()
        val b = settings.binding!!
        press(b.switchLiveDefaultTab)
        assertEquals(true, settings.viewModel.preferences.getLiveAsDefault())
        assertTrue(b.switchLiveDefaultTab.isChecked)
        // The switch is expected to log a tracked event whose action name reads "switched default
        // tab to velvelia".
        assertTrue(userActions().any { it.first == "switched default tab to velvelia" })
    }

    @Test
    fun feedbackRowsWriteTheBugReportMailAndOpenTheSurveyWhenItsFlagIsOn() {
        RemoteSettings.add("reels_should_show_feedback_component=true", "reels_feedback_survey_url=https://survey.broadcaster.example/app")
        val settings = openSettings()
        val rows = settings.binding!!.recyclerView
        // Scrolls to the position and waits 100 ms of looper time so a view holder is bound there;
        // the !! fails if none is.
        fun row(position: Int): View {
            rows.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return rows.findViewHolderForAdapterPosition(position)!!.itemView
        }
        assertEquals(listOf(FeedbackItemType.USER_SURVEY, FeedbackItemType.REPORT_BUGS), settings.adapter.items.map { (it as FeedbackItem).type })

        row(0).performClick()
        // The survey row is expected to start an activity for the survey URL from remote settings.
        assertEquals("https://survey.broadcaster.example/app", shadowOf(main).nextStartedActivity.dataString)

        row(1).performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val uri = mail.data!!
        assertEquals("mailto", uri.scheme)
        assertTrue(uri.toString().startsWith("mailto:feedback@broadcaster.example?subject="))
        // The body is the URI's text after "&body=", URL-decoded.
        val body = android.net.Uri.decode(uri.toString().substringAfter("&body="))
        assertTrue(body, body.contains("App Version: 7.14.0 (11479)"))
        // No one is logged in, so the user ID line is expected to be empty.
        assertTrue(body, body.contains("User ID: \n"))
        assertTrue(body, body.contains("OS version: ") && body.contains("Device model: "))
        assertTrue(userActions().contains("button clicked in settings" to "give email feedback"))
    }

    private fun appContext() = androidx.test.core.app.ApplicationProvider.getApplicationContext<MelmevoApplication>()

    @Test
    fun anAvailableUpdateShowsTheBannerWhoseButtonStartsPlaysImmediateUpdate() {
        // 11480 is one more than the build number the version text shows, so an update counts as
        // available.
        AppUpdateManagerFactory.setUpdateAvailable(11480)
        val settings = openSettings()
        val b = settings.binding!!
        assertEquals(View.VISIBLE, b.containerUpdateVersion.visibility)
        click(b.buttonUpdateVersion)
        // The button is expected to start the immediate update flow on the latest update manager.
        assertTrue(AppUpdateManagerFactory.latest().isImmediateFlowVisible)
        assertTrue(userActions().contains("button clicked in settings" to "app update"))
    }

    @Test
    fun privacyPolicyRateAndToolbarBack() {
        val settings = openSettings()
        val b = settings.binding!!
        click(b.textviewAppInfoPrivacyPolicy)
        assertEquals(settings.getString(R.string.privacy_policy_url), shadowOf(main).nextStartedActivity.dataString)

        // The rate dialog from the first open of settings is still the latest one, and its
        // positive button is expected to open the store page.
        val rate = ShadowDialog.getLatestDialog()
        click(rate.findViewById<Button>(R.id.positive_button))
        assertFalse(rate.isShowing)
        assertEquals("https://play.google.com/store/apps/details?id=com.pridato.tv2", shadowOf(main).nextStartedActivity.dataString)

        // the toolbar's back arrow leaves settings
        val toolbar = b.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is android.widget.ImageButton }.performClick()
        // The back arrow is the toolbar's first ImageButton child; clicking it is expected to
        // return to the More menu.
        waitFor { page is MoreMenuFragment }
    }

    @Test
    fun theDebugScreenSwitchSpinnerAndButtonsDoWhatTheyAreFor() {
        main = LogIn.mainActivity()
        val debug = DebugConfigurationFragment()
        // Adds the debug fragment straight into the activity's content view rather than through
        // navigation, and commitNow attaches it before the binding is read.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, debug).commitNow()
        idle()
        val b = debug.binding
        val prefs = debug.viewModel.debugSettings

        b.enableSwitch.performClick()
        // The switch is expected to write its checked state to the debug setting that shows the
        // URL input on news.
        assertEquals(b.enableSwitch.isChecked, prefs.shouldShowDebugUrlInputOnNews)
        b.sortSpinner.setSelection(2)
        // Waits 100 ms so the spinner's selection callback runs before the saved sport type is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("handball", prefs.selectedSportType.analyticsId)

        click(b.matchDetailsPushFootball)
        val push = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, push.component!!.className)
        // The football match-details push is expected to reopen MainActivity with a fixed event
        // id.
        assertEquals("62c0bbe1-eff1-492c-ad43-7bd433b600cb", push.getStringExtra("eventId"))

        // The text typed into the input is set before the push button is tapped, which is expected
        // to open the video pager.
        b.inputText.setText("reel-1")
        click(b.lorvoLixPush)
        assertEquals(VideoPagerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        click(b.tv2PlayDeepLink)
        // The deep-link button is expected to report an unsupported link in a toast.
        assertEquals("This deep link is not supported", ShadowToast.getTextOfLatestToast())
    }
}
