package com.pridato.tv2.ui.main

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.NavDestination
import app.host.NavigationEvent
import app.prefs.AppPreferences
import app.tracking.SnowplowTrackingController
import app.ui2.UiState
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.ui.modal.SportModalWebActivity
import com.snowplowanalytics.snowplow.event.SelfDescribing
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.snowplowanalytics.snowplow.Snowplow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Navigation events emitted anywhere on the app-wide emitter reach the main screen's
 * collector. The reel-feedback banner in the collapsing toolbar follows the remote flags, and
 * its tap is tracked and opens the survey in a browser.
 */
@RunWith(RobolectricTestRunner::class)
class MainEventsTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    /** The tracker outlives the test's app in this JVM: what these screens tracked is not the next test's. */
    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** As any part of the app does it: a coroutine that emits on the app's EventEmitter. */
    private fun emit(event: NavigationEvent) {
        MainScope().launch { app.eventEmitter.emit(event) }
        idle()
    }

    private fun MainActivity.tracked() =
        (snowplowTrackingController as SnowplowTrackingController).session.tracker.trackedEvents
            .mapNotNull { it.event as? SelfDescribing }

    @Test
    fun navigationEventsEmittedAnywhereReachTheMainScreen() {
        val activity = startMain()

        activity.binding.navView.selectedItemId = R.id.navigation_more
        idle()
        emit(NavigationEvent.Retry)
        assertEquals(R.id.navigation_live, activity.binding.navView.selectedItemId)
        // the tab it came from keeps its own graph, at its start page
        activity.binding.navView.selectedItemId = R.id.navigation_more
        idle()
        val more = activity.navController!!
        assertEquals(R.id.navigation_more, more.graph.id)
        assertEquals(more.graph.startDestinationId, more.currentDestination?.id)
        activity.binding.navView.selectedItemId = R.id.navigation_news
        idle()
        emit(NavigationEvent.Back)
        assertEquals(R.id.navigation_news, activity.binding.navView.selectedItemId)
        emit(NavigationEvent.OpenReelModal("https://reels.example/klipp/asset/1"))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SportModalWebActivity::class.java.name, next.component?.className)
        assertEquals("https://reels.example/klipp/asset/1", next.getStringExtra("urlToOpen"))
        // Home (the feedback banner's report button) opens the survey that the settings name
        emit(NavigationEvent.Home)
        assertEquals("http://localhost:8089/www/survey.html", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun dismissRedirectsToFantasyRefreshRecordsTheFeedbackAndSignInTracksTheImpression() {
        val activity = startMain()

        emit(NavigationEvent.Dismiss)
        assertEquals(R.id.navigation_fantasyleague, activity.binding.navView.selectedItemId)
        assertTrue(activity.tracked().any { it.payload["actionName"] == "fantasy tab redirection" })

        emit(NavigationEvent.Refresh)
        assertTrue(AppPreferences(app).wasActionOnReelFeedbackComponentPerformed)

        emit(NavigationEvent.OpenSignInPortal("open", "reels", null, null))
        assertTrue(activity.tracked().any { it.schema == "iglu:no.tv2/tv2_login_impression/jsonschema/1-0-0" })
        // The portal log-in ends without a session here: no log-in success is tracked.
        assertFalse(activity.tracked().any { it.schema.endsWith("_login_success/jsonschema/1-0-0") })
    }

    /** Remote settings with the reel-feedback banner on, fetched the way the app refreshes its remote data. */
    private fun withFeedbackBanner(block: () -> Unit) {
        val settings = File.createTempFile("remote_config", ".properties").apply {
            writeText(
                "reels_is_feedback_component_banner=true\n" +
                    "reels_should_show_feedback_component=true\n" +
                    "reels_feedback_survey_url=https://survey.example/reels\n"
            )
        }
        System.setProperty("firebase.remoteconfig.file", settings.path)
        try {
            app.refreshRemoteData()
            block()
        } finally {
            System.clearProperty("firebase.remoteconfig.file")
            app.refreshRemoteData()
            settings.delete()
        }
    }

    /**
     * The current tab's controller reaches the reels page (whose own screen ReelsTabTest covers:
     * only the destination change is sent here).
     */
    private fun MainActivity.openReelsPage() {
        val reelsPage = NavDestination("fragment").apply { id = R.id.navigation_statusbar_fragment }
        destinationTrackingListener.onDestinationChanged(navController!!, reelsPage, null)
        idle()
    }

    @Test
    fun feedbackBannerShowsOnTheReelsPageAndItsTapOpensTheSurvey() = withFeedbackBanner {
        val activity = startMain()
        val banner = activity.layoutController!!
        // The start tab is not the reels page: no banner there.
        assertEquals(UiState.Empty, banner.state.value)
        activity.openReelsPage()
        assertEquals(UiState.Content, banner.state.value)
        assertTrue(banner.binding.collapsingToolbar.isShown)

        // The banner's "report" button
        banner.onReportProblem()
        idle()
        assertFalse(banner.binding.collapsingToolbar.isShown)
        assertTrue(activity.tracked().any { it.payload["actionName"] == "reels feedback action button clicked" })
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://survey.example/reels", browser.dataString)
    }

    @Test
    fun noThanksRecordsTheAnswerHidesTheBannerAndItIsNotOfferedAgain() = withFeedbackBanner {
        val activity = startMain()
        val banner = activity.layoutController!!
        activity.openReelsPage()

        // The banner's "no thanks" button
        banner.onOpenSettings()
        idle()
        assertEquals(UiState.Loading, banner.state.value)
        assertTrue(AppPreferences(app).wasActionOnReelFeedbackComponentPerformed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0, banner.binding.appBar.layoutParams.height)

        val again = startMain()
        again.openReelsPage()
        assertEquals(UiState.Idle, again.layoutController!!.state.value)
    }
}
