/*
 * Builds a Media3 media source for a URL, choosing the source type from the reel format. A URL
 * ending in mp4 forces the progressive path and writes MP4 back onto the shared entity, so later
 * readers of its mediaFormat see that value.
 */
package app.zenravel

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.braderix.domain.models.ReelMediaFormat

internal class MediaSourceCreator(
    private val lorvoLixEntity: LorvoLixEntity,
    private val context: Context
) : (String, ReelMediaFormat) -> BaseMediaSource {
    override fun invoke(url: String, mediaFormat: ReelMediaFormat): BaseMediaSource {
        // An mp4 url always overrides the given format and is stored on the entity
        val format = if (url.endsWith("mp4")) {
            // Example: a url ending in clip.mp4 passed with HLS becomes MP4 and gets a progressive
            // source. The check is case-sensitive and looks only at the string's last characters.
            ReelMediaFormat.MP4.also {
                lorvoLixEntity.mediaFormat = it
            }
        } else mediaFormat
        return when (format) {
            // HLS and DASH both load over HTTP through a default HTTP data source factory, so the
            // context is not used for them.
            ReelMediaFormat.HLS ->
                HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(
                    MediaItem.fromUri(url)
                )

            ReelMediaFormat.DASH ->
                DashMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(
                    MediaItem.fromUri(url)
                )


            // Progressive playback uses DefaultDataSource with the context, which can also read
            // local file and content URIs besides HTTP.
            ReelMediaFormat.MP4, ReelMediaFormat.OTHER ->
                ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
                    .createMediaSource(MediaItem.fromUri(url))

        }
    }
}
