/*
 * Stand-in for androidx.media3:media3-exoplayer-hls (HlsMediaSource), which the registry does not
 * serve. Only what the app calls: HlsMediaSource.Factory(DataSource.Factory).createMediaSource(MediaItem).
 * There is no playlist parser here: the source reads the item's URI through the given data source as a
 * single progressive stream (a local test server serves the reel media that way). A real .m3u8
 * playlist fails in the player with an unrecognised-format error, which the app shows as a playback
 * error.
 */
package androidx.media3.exoplayer.hls

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.WrappingMediaSource

@UnstableApi
class HlsMediaSource private constructor(source: MediaSource) : WrappingMediaSource(source) {

    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(mediaItem: MediaItem): HlsMediaSource =
            HlsMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem))
    }
}
