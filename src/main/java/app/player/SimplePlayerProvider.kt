/*
 * Builds a new, unpooled ExoPlayer on each call, using the base class's default 1.5 s start
 * buffer.
 */
package app.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@UnstableApi
class SimplePlayerProvider(context: Context) : BasePlayerProvider(context) {

    override fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(context)
            .setLoadControl(createLoadControl())
            .build()
    }
}
