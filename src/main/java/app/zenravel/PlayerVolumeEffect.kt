/*
 * Sets the player to full or zero volume from isAudible and applies media audio attributes, doing
 * nothing when no player is held.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

class PlayerVolumeEffect(
    private val isAudible: Boolean,
    private val playerState: MutableState<ExoPlayer?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val player = playerState.value
        // Muting uses volume 0 rather than pausing, so playback continues silently.
        player?.volume = if (isAudible) 1f else 0f
        // Audio focus is only requested while the reel is audible
        player?.setAudioAttributes(
            AudioAttributes
                .Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build(),
            isAudible,
        )
    }
}
