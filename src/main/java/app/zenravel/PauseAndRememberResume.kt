/*
 * Pauses the player only if it is currently playing, and records that in the flag so a later
 * auto-resume step can restart it.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class PauseAndRememberResume(
    private val player: MutableState<ExoPlayer?>,
    private val shouldAutoResume: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        player.value?.let { currentPlayer ->
            if (currentPlayer.isPlaying) {
                shouldAutoResume.value = true
                player.value?.pause()
            }
        }
    }
}
