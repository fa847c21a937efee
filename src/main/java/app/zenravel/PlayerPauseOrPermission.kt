/*
 * Holds two callbacks: one pauses the player and flags auto-resume only if it was playing, the
 * other records a permission-dismiss interaction and hides the foreground permission dialog.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import analytics.events.InteractionEvent
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class PlayerPauseOrPermission(
    private val player: MutableState<ExoPlayer?>,
    private val shouldAutoResume: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        player.value?.let { currentPlayer ->
            if (currentPlayer.isPlaying) {
                shouldAutoResume.value = true
            }
        }
        // Pause is called whether or not the player was playing; only the flag depends on
        // isPlaying.
        player.value?.pause()
    }
}

class PlayerPauseOrPermission27(
    private val fragment : VelveLiaFragment,
    private val showForegroundPermissionDialog: MutableState<Boolean>,
) : () -> Unit{
    override fun invoke() {
        fragment.tracker.trackUserAction(InteractionEvent.LivescoreFloatingBubbleDismissPermissionClicked)
        showForegroundPermissionDialog.value = false
    }
}
