package app.tracking

import analytics.events.InteractionEvent
import androidx.test.core.app.ApplicationProvider
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import org.junit.After
import tracking.snowplow.InstallEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SnowplowTrackingControllerTest {

    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    @Test
    fun userActionCarriesLowerCasedNamesUserAndSessionOnce() {
        val tracker = SnowplowTracker(ApplicationProvider.getApplicationContext())
        val controller = SnowplowTrackingController(tracker)
        controller.setAppUser("user-1")
        controller.setAppUser("user-2")
        controller.trackScreen("More Menu")
        controller.trackUserAction(InteractionEvent.SettingsButtonClicked("Give Email Feedback"))

        // An install event handed on by an earlier app start in this JVM is not this test's.
        val events = tracker.tracker.trackedEvents.filterNot { it.event is InstallEvent }
        assertEquals("More Menu", (events[0].event as ScreenView).name)
        val action = events[1].event as SelfDescribing
        assertEquals("button clicked in settings", action.payload["actionName"])
        assertEquals("give email feedback", action.payload["actionLabel"])
        assertEquals("interaction", action.payload["actionType"])
        // The action's own user entity and the global user context (replaced by each call) both
        // have the latest user.
        val userContexts = events[1].entities.filter { it.schema == "iglu:no.tv2/tv2_user/jsonschema/1-0-2" }
        assertEquals(listOf(mapOf("user_id" to "user-2"), mapOf("user_id" to "user-2")), userContexts.map { it.data })
        // The session started with the first event reached the tracker through its listener.
        assertNotNull(tracker.sessionId)
        assertEquals(tracker.sessionId, controller.sessionId)
    }
}
