/*
 * Starts the app through LogIn.mainActivity and checks that the first screen view the Snowplow
 * tracking controller records is the news tab. The controller is taken from the application's DI
 * graph. Trackers are removed after each test so that events do not carry over.
 */
package app.tracking

import analytics.events.AnalyticsScreen
import app.auth.LogIn
import com.pridato.tv2.MelmevoApplication
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.ScreenView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** The app's tracking controller, built by its DI graph, records the start's screen views. */
@RunWith(RobolectricTestRunner::class)
class TrackingStartTest {

    /**
     * StandInServer starts once for the class, before the app's main activity starts.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    /**
     * Removing every tracker keeps events from this start out of the trackers of later tests in
     * the same JVM.
     */
    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    @Test
    fun startTracksTheNewsTabScreenView() {
        val main = LogIn.mainActivity()
        val controller = (main.application as MelmevoApplication).trackingController as SnowplowTrackingController
        // Screen views are recorded asynchronously, so the test waits until at least one has
        // arrived.
        LogIn.waitFor { controller.session.tracker.trackedEvents.any { it.event is ScreenView } }
        val screens = controller.session.tracker.trackedEvents.mapNotNull { (it.event as? ScreenView)?.name }
        // Only the first screen view is checked, so any later screen views do not matter.
        assertEquals(AnalyticsScreen.NEWS.screen, screens.first())
    }
}
