/*
 * Base for ExoPlayer factories: subclasses implement createPlayer and can use createLoadControl
 * for a short buffer.
 */
package app.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer

@UnstableApi
abstract class BasePlayerProvider(val context: Context) {

    abstract fun createPlayer(): ExoPlayer

    /**
     * Buffers between 2 and 5 s by time alone, because the byte target is unset. After a stall,
     * playback resumes once 2 s is buffered. Passing 0 starts playback without waiting for any
     * buffer.
     */
    protected fun createLoadControl(bufferForPlaybackMs: Int = 1500): DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                /* minBufferMs = */ 2_000,        // minimum 2s
                /* maxBufferMs = */ 5_000,        // maximum 5s
                /* bufferForPlaybackMs = */ bufferForPlaybackMs, // start playback after this buffer
                /* bufferForPlaybackAfterRebufferMs = */ 2_000
            )
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
}
