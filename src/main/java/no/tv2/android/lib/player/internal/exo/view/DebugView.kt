/*
 * Shows a translucent debug overlay fed by ExoPlayer analytics and video frame metadata callbacks:
 * the current video and audio formats, a running dropped-frame total, and a frames-per-second
 * count. Format and dropped-frame callbacks update a mutable record and then rebuild the whole
 * info text from it, and going idle clears the dropped total. The play-state callback and the
 * frame callback share a lock-guarded counter, and the computed count is posted to the view before
 * it is shown.
 */
package no.tv2.android.lib.player.internal.exo.view

import android.content.Context
import android.graphics.Color
import android.media.MediaFormat
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.video.VideoFrameMetadataListener

import no.tv2.android.lib.commontoolkit.extensions.dpToPx

internal class DebugView(context: Context) : FrameLayout(context), AnalyticsListener, VideoFrameMetadataListener {

    /**
     * UNSET_VALUE is 0, so the dropped total starts from zero and can be added to directly.
     */
    private data class DebugInfo(
        var videoFormat: String = "",
        var audioFormat: String = "",
        var droppedFrames: Int = UNSET_VALUE,
    )

    private class FrameStats {
        /**
         * Starts at -1 and is reset to -1 by onIsPlayingChanged, so the first value shown after a
         * reset is -1.
         */
        var frameCount = -1
        var nextResetTimeUs = 0L
    }

    private val debugInfo: DebugInfo = DebugInfo()
    private val frameStats: FrameStats = FrameStats()
    /**
     * Both text views fill the width at the top of the frame, so the right-aligned fps text
     * overlaps the info text.
     */
    private val videoInfoView: TextView = TextView(context)
    private val fpsView: TextView = TextView(context)

    init {
        val padding = 20.dpToPx
        // Alpha 160 out of 255 keeps the video partly visible behind the text.
        val backgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, 160)
        setBackgroundColor(backgroundColor)

        videoInfoView.apply {
            setPadding(padding, padding, padding, padding)
            setTextColor(Color.LTGRAY)
        }
        addView(videoInfoView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        fpsView.apply {
            setTextColor(Color.GREEN)
            textSize = 16.toFloat()
            text = "-1"
            gravity = Gravity.END
        }
        addView(fpsView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        if (state == Player.STATE_IDLE) {
            // Clears the total so the next session counts from zero again.
            debugInfo.droppedFrames = UNSET_VALUE
            updateDebugText()
        }
    }

    private fun updateDebugText() {
        videoInfoView.text = StringBuilder("Video => ")
            .append(debugInfo.videoFormat)
            .append("\n")
            .append("Audio => ")
            .append(debugInfo.audioFormat)
            .append("\n")
            .append("Dropped frames => ")
            .append(debugInfo.droppedFrames)
            .toString()
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // Each report is added to the total, so the figure shown is cumulative until the player
        // goes idle.
        debugInfo.droppedFrames += droppedFrames
        updateDebugText()
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        debugInfo.videoFormat = Format.toLogString(format)
        updateDebugText()
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        debugInfo.audioFormat = Format.toLogString(format)
        updateDebugText()
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        // Takes the same lock as onVideoFrameAboutToBeRendered, so a reset cannot interleave with
        // a count update.
        synchronized(frameStats) {
            frameStats.apply {
                frameCount = -1
                nextResetTimeUs = 0L
            }
        }
        fpsView.text = "-1"
    }

    // Counts frames over each second of presentation time and shows the count once the second has passed.
    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        synchronized(frameStats) { frameStats.run {
            var fps: String? = null
            // Example: a reset leaves nextResetTimeUs at 0, so a frame at 5,000,000 µs shows the
            // old count, sets the count to 0 and sets the next boundary to 6,000,000. Frames up to
            // 6,000,000 only increment the count.
            if (nextResetTimeUs < presentationTimeUs) {
                fps = frameCount.toString()
                frameCount = 0
                nextResetTimeUs = presentationTimeUs + 1000000L
            } else {
                frameCount++
            }

            if (fps != null) {
                // fps is a local that is fixed before posting, so the view shows the value as it
                // was when the boundary was crossed.
                post {
                    fpsView.text = fps
                }
            }
        } }
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
