/*
 * Drives RadioService end to end under Robolectric. MediaSessionService is installed before each
 * test so controllers reach the real session, and each test binds a fresh in-process service, then
 * plays through a MediaBrowserCompat's transport controls, the RadioActivity's button, or a
 * browser custom action. Waits poll with the clock moving, since the player works on its own
 * thread. StandInServer is started once for the class, and every service bound is destroyed after
 * each test.
 */
package no.tv2.android.lib.radio

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.pridato.tv2.R
import no.tv2.android.lib.radio.internal.service.RadioService
import no.tv2.android.lib.radioui.RadioActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealMediaController::class])
class RadioPlaybackTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every service bound in a test, so destroyServices can release each one afterwards.
     */
    private val services = mutableListOf<RadioService>()

    @Before
    fun installMediaSessionService() = MediaSessionService.install(context)

    /** Releases the players, whose threads would otherwise call the next test's main looper. */
    @After
    fun destroyServices() = services.forEach { it.onDestroy() }

    /** The radio service as the media browser binds it (in-process). */
    private fun bindRadioService(): RadioService {
        // The intent carries the media browser action, as a browser's own bind would; the binder
        // onBind returns for it is registered for the component, so MediaBrowserCompat's
        // bindService reaches this very instance.
        val intent = Intent("android.media.browse.MediaBrowserService")
        val service = Robolectric.buildService(RadioService::class.java, intent).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, RadioService::class.java),
            service.onBind(intent)
        )
        return service.also { services += it }
    }

    /**
     * Reads the private exoPlayer field by reflection; renaming that field breaks these tests at
     * run time, not at compile time.
     */
    private fun RadioService.player() =
        RadioService::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(this) as ExoPlayer

    /** Waits with the clock running, so that the player's own thread moves on too. */
    private fun waitFor(what: String, condition: () -> Boolean) = LogIn.waitFor({ what }) {
        // Each poll advances the main looper's clock by 20 ms, so delayed tasks posted by the
        // service or player get their turn between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    private fun connectedBrowser(): MediaBrowserCompat {
        // connect is asynchronous: the callback flips connected once the service answers, and the
        // wait holds until then.
        var connected = false
        val browser = MediaBrowserCompat(context, ComponentName(context, RadioService::class.java),
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() { connected = true }
            }, null)
        browser.connect()
        LogIn.waitFor({ "connection" }) { connected }
        return browser
    }

    private fun playFromBrowser(mediaId: String): ExoPlayer {
        // Binding comes first so the browser below connects to this service; the controller is
        // built on the browser's session token.
        val player = bindRadioService().player()
        MediaControllerCompat(context, connectedBrowser().sessionToken).transportControls.playFromMediaId(mediaId, null)
        // currentMediaItem turns non-null once the service has handed the player the item for
        // mediaId.
        LogIn.waitFor({ "playback" }) { player.currentMediaItem != null }
        return player
    }

    @Test
    fun browserPlaysAChannelFromItsStream() {
        val player = playFromBrowser("p2")
        // The channel's stream URI and id reach the player, and playWhenReady shows that play was
        // requested, not only prepare.
        assertEquals("http://localhost:8089/radio/silence.wav", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("p2", player.currentMediaItem!!.mediaId)
        assertEquals(true, player.playWhenReady)
    }

    @Test
    fun notificationShowsTheProgrammeNowAndNextFromTheGuide() {
        playFromBrowser("p1")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Polls until the notification with id 1 shows the current programme as its text.
        waitFor("programme in the notification") {
            notifications.getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Morning Show"
        }
        // Id 1 is also the service's foreground notification; its title is the channel and its
        // sub-text the next programme.
        assertEquals(1, shadowOf(services.single()).lastForegroundNotificationId)
        val extras = notifications.getNotification(1).extras
        assertEquals("Radio Sport", extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Evening Show", extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString())
    }

    @Test
    fun radioScreenPlaysAndStopsWithItsButton() {
        // Bound before the activity is built, so the screen's browser finds this service.
        val player = bindRadioService().player()
        val activity = Robolectric.buildActivity(RadioActivity::class.java).setup().get()
        val button = activity.findViewById<View>(R.id.radio_controls_btn_pause_resume)
        val channels = ArrayList<View>()
        // findViewsWithText appends matches to channels, so the list turns non-empty once a Radio
        // Sport view exists, and the button is only pressed after the channels are shown.
        waitFor("the channels") {
            activity.window.decorView.findViewsWithText(channels, "Radio Sport", View.FIND_VIEWS_WITH_TEXT)
            channels.isNotEmpty()
        }
        // One button toggles: the first click starts playback, the second stops it, which leaves
        // the player idle rather than paused.
        button.performClick()
        waitFor("playing") { player.isPlaying }
        button.performClick()
        waitFor("stopped") { player.playbackState == Player.STATE_IDLE }
    }

    @Test
    fun browserGetsTheChannelsFromTheCatalogueAndReloadsThem() {
        bindRadioService()
        val browser = connectedBrowser()
        var channels: List<MediaBrowserCompat.MediaItem>? = null
        // onChildrenLoaded fires for the first load and again when the service reloads the root,
        // which the reload check below relies on.
        browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                channels = children
            }
        })
        LogIn.waitFor({ "channels" }) { channels != null }
        assertEquals(listOf("Radio Sport", "Radio Sport Extra"), channels!!.map { it.description.title.toString() })

        // The reload custom action answers 200 and has the browser reload the channels.
        channels = null
        var resultCode = 0
        browser.sendCustomAction("no.tv2.android.lib.radio.service.action.RELOAD_MEDIA_SOURCE", null,
            object : MediaBrowserCompat.CustomActionCallback() {
                override fun onResult(action: String, extras: Bundle?, resultData: Bundle?) {
                    resultCode = resultData!!.getInt("no.tv2.android.lib.radio.service.action.KEY_RESULT_CODE")
                }
            })
        // Waits for both the 200 result and a new onChildrenLoaded, since either may arrive first.
        LogIn.waitFor({ "reload" }) { resultCode == 200 && channels != null }
        assertEquals(2, channels!!.size)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            // Runs once for the class, before any test binds a service.
            StandInServer.start()
        }
    }
}
