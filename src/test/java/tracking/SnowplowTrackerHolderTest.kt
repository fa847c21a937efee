/*
 * Checks that initialising SnowplowTrackerHolder with an InstallTrackingCallback sends exactly one
 * install event to the tracker made by SnowplowTracker for the context and writes the
 * installed_before marker. Removing all trackers after the test keeps a registered tracker from
 * reaching the next test.
 */
package tracking

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.tracking.SnowplowTracker
import com.snowplowanalytics.snowplow.Snowplow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tracking.snowplow.InstallEvent
import tracking.snowplow.InstallTrackingCallback

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SnowplowTrackerHolderTest {

    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    @Test
    fun installEventReachesTheAppTrackerAndMarksTheInstall() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val tracker = SnowplowTracker(context)

        SnowplowTrackerHolder.initialize(context, InstallTrackingCallback(InstallEvent(), context))
        // Runs whatever initialize posted to the main looper before the tracked events are read.
        shadowOf(Looper.getMainLooper()).idle()

        val events = tracker.tracker.trackedEvents
        // Exactly one event: the install, with no other event tracked alongside it.
        assertEquals(1, events.size)
        val install = events[0].event as InstallEvent
        assertEquals("iglu:com.snowplowanalytics.mobile/application_install/jsonschema/1-0-0", install.schema)
        // No Play Store on this device: the install is tracked without the referrer entity.
        assertTrue(install.entities.isEmpty())
        // The marker is stored as YES in the default shared preferences.
        assertEquals("YES", PreferenceManager.getDefaultSharedPreferences(context).getString("installed_before", null))
    }
}
