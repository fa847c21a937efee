package app.player

import android.content.Context
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

@UnstableApi
class PooledPlayerProvider(context: Context) : BasePlayerProvider(context) {
    override fun createPlayer(): ExoPlayer {
        // Reuse a free pooled wrapper if there is one, otherwise wrap a new player and register it
        val wrapper =
            if (PlayerPool.available.isNotEmpty()) PlayerPool.available.removeAt(0) else null
        if (wrapper != null) {
            return wrapper
        } else {
            // A zero playback buffer lets playback start as soon as any media is loaded.
            val loadControl = createLoadControl(bufferForPlaybackMs = 0)
            val realPlayer = ExoPlayer.Builder(context)
                .setLoadControl(loadControl)
                .setTrackSelector(DefaultTrackSelector(context, createTrackSelectionParameters()))
                .build()
            // New wrappers are added to wrappers but not to available, so they are not reused
            // until something adds them there.
            val w = ForwardingExoPlayer(realPlayer)
            PlayerPool.wrappers.add(w)
            return w
        }
    }

    /**
     * Caps video bitrate at 1 Mbit/s, frame rate at 25 and size at 540x960 for every track
     * selection.
     */
    fun createTrackSelectionParameters(): TrackSelectionParameters {
        return TrackSelectionParameters.Builder(context)
            .setMaxVideoBitrate(1_000_000)
            .setMaxVideoFrameRate(25)
            .setMaxVideoSize(540, 960)
            .build()
    }
}
