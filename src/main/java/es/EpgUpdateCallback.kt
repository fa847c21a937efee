package es

import android.support.v4.media.MediaMetadataCompat
import androidx.media.MediaBrowserServiceCompat
import bs.MediaSource
import rr.RadioComponentHolder
import wr.RadioComponentImpl

/**
 * Run when the channel catalogue is ready: loads the programme guide of the channel [mediaId]
 * belongs to. The service's metadata provider reads the guide the next time the session metadata
 * is built.
 */
class EpgUpdateCallback(
    private val service: MediaBrowserServiceCompat,
    private val mediaId: String,
) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (!ready) return
        val component = RadioComponentHolder.component as RadioComponentImpl
        val channelId = component.mediaSource()
            .find(mediaId)
            ?.getString(MediaSource.METADATA_KEY_EPG_CHANNEL_ID)
            ?: return
        component.epg().load(channelId)
    }
}
