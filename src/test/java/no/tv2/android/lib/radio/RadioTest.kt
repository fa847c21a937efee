/*
 * Tests RadioService and RadioActivity against a RadioComponentImpl fed a fixed two-channel
 * loader, which each test puts in RadioComponentHolder before creating anything. The first test
 * checks that creating the service fills the component's media source in loader order; the second
 * binds the service in-process as a media browser and checks that the screen shows one Button per
 * channel, in that same order.
 */
package no.tv2.android.lib.radio

import android.app.Application
import android.support.v4.media.MediaMetadataCompat
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.pridato.tv2.R
import no.tv2.android.lib.radio.internal.service.RadioService
import no.tv2.android.lib.radioui.RadioActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import rr.ConfigParams
import rr.RadioComponentHolder
import ot.StringProviderApi
import wr.RadioComponentImpl
import android.view.ViewGroup
import android.view.View

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds the metadata the loader returns: id, title, a local URI, and the library's flags key,
     * set to 2 for every channel.
     */
    private fun channel(id: String, title: String) = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "http://localhost/$id.mp3")
        .putLong("no.tv2.android.lib.radio.media.METADATA_KEY_MEDIA_FLAGS", 2L)
        .build()

    private fun setUpComponent() {
        // The holder is global, so each test assigns a fresh component before the service or
        // activity is created, and no loader state carries over between tests.
        RadioComponentHolder.component = RadioComponentImpl(
            context,
            ConfigParams(null, "radio", 1, R.drawable.ic_play_arrow_24, null, R.drawable.ic_play_arrow_24),
            StringProviderApi(context),
            channelLoader = { listOf(channel("p1", "Channel One"), channel("p2", "Channel Two")) },
        )
    }

    @Test
    fun serviceLoadsTheChannelCatalogueOnCreate() {
        setUpComponent()
        val service = Robolectric.buildService(RadioService::class.java).create().get()
        // Runs the tasks posted during create before the media source is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val component = RadioComponentHolder.component as RadioComponentImpl
        assertTrue(component.mediaSource().isReady())
        // Ids come back in the loader's order, p1 then p2.
        assertEquals(listOf("p1", "p2"), component.mediaSource().map { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) })
        // Releases the service so nothing it started reaches the next test.
        service.onDestroy()
    }

    @Test
    fun radioScreenListsTheChannelsOfTheRadioService() {
        setUpComponent()
        // The media browser binds the radio service in-process.
        val intent = android.content.Intent("android.media.browse.MediaBrowserService")
        val service = Robolectric.buildService(RadioService::class.java, intent).create().get()
        // Registers this instance's browser binder for the component, so the activity's browser
        // binds to it in-process.
        shadowOf(context).setComponentNameAndServiceForBindService(
            android.content.ComponentName(context, RadioService::class.java),
            service.onBind(intent)
        )
        val activity = Robolectric.buildActivity(RadioActivity::class.java).setup().get()
        // Runs the posted connection and loading work so the channel list exists before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.findViewById<ViewGroup>(R.id.fragment_container)
        assertTrue(root.childCount > 0)
        assertTrue(activity.findViewById<View>(R.id.radio_controls_btn_pause_resume) != null)
        val texts = mutableListOf<String>()
        // Walks the tree depth first, so texts holds every Button label in layout order; the
        // equality check also proves no other Button lies under the container.
        fun collect(v: View) {
            if (v is Button) texts += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(root)
        assertEquals(listOf("Channel One", "Channel Two"), texts)
    }
}
