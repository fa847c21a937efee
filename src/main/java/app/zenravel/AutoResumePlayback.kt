/*
 * Resumes the player once when auto-resume is enabled and the shared flag says playback was
 * running before.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class AutoResumePlayback(
    private val autoResume: Boolean,
    private val shouldAutoResume: MutableState<Boolean>,
    private val player: MutableState<ExoPlayer?>,
) : () -> Unit {
    override fun invoke() {
        if (autoResume && shouldAutoResume.value) {
            player.value?.play()
            // Cleared so that repeated calls do not resume again.
            shouldAutoResume.value = false
        }
    }
}
