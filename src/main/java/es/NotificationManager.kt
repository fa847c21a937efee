/*
 * Supplies ExoPlayer's notification manager with the radio notification's text, icon and tap
 * intent. Every value is read from the media session through a controller. A controller callback
 * invalidates the notification whenever the session metadata changes, so the adapter is asked
 * again. Large icons are downloaded on the IO dispatcher and cached by URL in the adapter. They
 * reach the notification through the bitmap callback.
 */
package es

import android.app.PendingIntent
import android.app.Service
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.pridato.tv2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ot.StringProviderApi
import rr.ConfigParams
import tk.CoroutineDispatchers
import java.net.URL

/**
 * Builds the radio's playback notification: the channel as title, the programme on air (from the
 * session metadata's EPG fields) as text and the next one as sub text, the programme image as large
 * icon, and the session activity as content intent. It is built again when the session metadata
 * changes (the programme guide has loaded).
 */
class NotificationManager(
    service: Service,
    private val dispatchers: CoroutineDispatchers,
    val player: ExoPlayer,
    strings: StringProviderApi,
    sessionToken: MediaSessionCompat.Token,
    listener: PlayerNotificationManager.NotificationListener,
    private val config: ConfigParams,
) {
    /**
     * Gives the adapter the session's current metadata and its session activity.
     */
    private val controller = MediaControllerCompat(service, sessionToken)
    /**
     * Bitmap downloads are launched here and resume on the main dispatcher, where the adapter's
     * cache fields are read and written.
     */
    private val scope = CoroutineScope(dispatchers.main)
    /**
     * Used as the title when the metadata has no description title.
     */
    private val channelName = strings.getString(R.string.radio_notification_channel_name)

    val playerNotificationManager: PlayerNotificationManager =
        PlayerNotificationManager.Builder(service, config.notificationId, config.notificationChannelId)
            .setChannelNameResourceId(R.string.radio_notification_channel_name)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(listener)
            .build()
            .apply {
                // Links the notification to the media session.
                setMediaSessionToken(sessionToken)
                setSmallIcon(config.smallIcon)
            }

    /**
     * Without this callback, a programme guide that loads after the notification is built would
     * never show.
     */
    init {
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onMetadataChanged(metadata: MediaMetadataCompat?) = playerNotificationManager.invalidate()
        })
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        /**
         * The URL of the icon asked for last and its decoded bitmap. The bitmap stays null until
         * the download finishes.
         */
        private var iconUrl: String? = null
        private var icon: Bitmap? = null

        override fun getCurrentContentTitle(player: Player): CharSequence =
            controller.metadata?.description?.title ?: channelName

        /**
         * An intent from the config wins; the session activity is used only when the config has
         * none.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            config.pendingIntent() ?: controller.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? =
            controller.metadata?.getString(EPG_NOW_PLAYING)

        override fun getCurrentSubText(player: Player): CharSequence? =
            controller.metadata?.getString(EPG_NEXT_PLAYING)

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            // Prefers the image of the programme on air, then the channel's display icon. With
            // neither, there is no large icon.
            val url = controller.metadata?.getString(EPG_NOW_PLAYING_IMAGE)
                ?: controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
                ?: return null
            // The same URL returns the cached bitmap (still null while downloading), so repeated
            // invalidations do not start new downloads.
            if (url == iconUrl) return icon
            iconUrl = url
            // Drops the previous programme's image so it is not shown for the new one.
            icon = null
            scope.launch {
                val bitmap = withContext(dispatchers.io) {
                    // Any failure to open or decode gives null, and nothing is delivered.
                    runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                }
                // Delivers only if this URL is still the current one. A slow download for an
                // earlier programme cannot replace a newer icon.
                if (bitmap != null && url == iconUrl) {
                    icon = bitmap
                    callback.onBitmap(bitmap)
                }
            }
            // Nothing to show yet; the bitmap arrives later through the callback.
            return null
        }
    }

    /**
     * The session metadata keys under which the programme guide's fields are stored.
     */
    private companion object {
        const val EPG_NOW_PLAYING = "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NOW_PLAYING"
        const val EPG_NEXT_PLAYING = "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NEXT_PLAYING"
        const val EPG_NOW_PLAYING_IMAGE = "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NOW_PLAYING_IMAGE"
    }
}
