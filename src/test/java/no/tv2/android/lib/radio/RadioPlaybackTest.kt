package no.tv2.android.lib.radio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.test.core.app.ApplicationProvider
import app.auth.LogIn
import no.tv2.android.lib.radio.internal.service.RadioService
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RadioPlaybackTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The radio service as the media browser binds it (in-process). */
    private fun bindRadioService() {
        val intent = Intent("android.media.browse.MediaBrowserService")
        val service = Robolectric.buildService(RadioService::class.java, intent).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, RadioService::class.java),
            service.onBind(intent)
        )
    }

    @Test
    fun browserGetsTheChannelsFromTheCatalogueAndReloadsThem() {
        bindRadioService()
        var connected = false
        val browser = MediaBrowserCompat(context, ComponentName(context, RadioService::class.java),
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() { connected = true }
            }, null)
        browser.connect()
        LogIn.waitFor({ "connection" }) { connected }
        var channels: List<MediaBrowserCompat.MediaItem>? = null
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
        LogIn.waitFor({ "reload" }) { resultCode == 200 && channels != null }
        assertEquals(2, channels!!.size)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            StandInServer.start()
        }
    }
}
