/*
 * Toggles playback for a visible, playable reel and shows the play/pause button; otherwise does
 * nothing.
 */
package app.zenravel

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class TogglePlayPause(
    private val isAllowedToPlay: Boolean,
    private val isVisible: Boolean,
    private val isPlayPauseButtonVisible: MutableTransitionState<Boolean>,
    private val player: MutableState<ExoPlayer?>,
) : () -> Unit {
    override fun invoke() {
        if (isAllowedToPlay && isVisible) {
            isPlayPauseButtonVisible.targetState = true
            player.value?.apply {
                // Playing gives playWhenReady false, a pause; paused or buffering gives true, so
                // the next tap resumes.
                playWhenReady = player.value?.isPlaying != true
            }
        }
    }
}
