/*
 * Turns media-session prepare requests into a radio stream on the player. A plain prepare picks
 * the first channel's media id, and a search picks the first channel whose title matches. Both
 * then take the media-id path. That path waits until the catalogue is ready, looks the channel up
 * and hands its stream URI to the player. URI prepares and custom commands are not handled.
 */
package es

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import bs.MediaSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Prepares a radio channel for the media session: a prepare-from-media-id (or a plain prepare,
 * which picks the first channel) looks the channel up in the catalogue, sets its stream on the
 * player (read through [dataSourceFactory]) and reports the prepared media id to [onPrepared].
 */
class RadioSessionConnector(
    private val mediaSource: MediaSource,
    private val player: ExoPlayer,
    private val dataSourceFactory: DataSource.Factory,
    private val onPrepared: (String) -> Unit,
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * Advertises plain prepare and play, and prepare and play from a media id.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE or
            PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    override fun onPrepare(playWhenReady: Boolean) {
        // With an empty catalogue, or a first channel without a media id, nothing is prepared.
        val first = mediaSource.firstOrNull()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: return
        onPrepareFromMediaId(first, playWhenReady, null)
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        // Runs once the catalogue reports whether it is ready. If it is not ready, the channel
        // stays null and nothing happens.
        mediaSource.whenReady { ready ->
            val channel = if (ready) mediaSource.find(mediaId) else null
            val uri = channel?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            // An unknown id, or a channel without a stream URI, leaves the player untouched, and
            // onPrepared is not called.
            if (channel != null && uri != null) {
                val item = MediaItem.Builder()
                    .setMediaId(mediaId)
                    .setUri(uri)
                    .setTag(channel.description)
                    .build()
                // Replaces whatever the player held before.
                player.setMediaSource(DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(item))
                player.prepare()
                // Decides whether preparing also starts playback.
                player.playWhenReady = playWhenReady
                // Reached only after the player has been set up for this channel.
                onPrepared(mediaId)
            }
        }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        // A case-insensitive match on the title: the query "jazz" matches a channel titled "Radio
        // Jazz". With no match, nothing happens.
        val channel = mediaSource.firstOrNull {
            it.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.contains(query, ignoreCase = true) == true
        } ?: return
        channel.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
            onPrepareFromMediaId(it, playWhenReady, extras)
        }
    }

    /**
     * Preparing from a URI is ignored.
     */
    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

    /**
     * Returning false reports that this preparer handled no custom command.
     */
    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = false
}
