package app.zenravel

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEventListener

// Removes the listener from the player when the effect leaves the composition
class PlayerListenerDisposable(private val player: ExoPlayer, private val listener: PlayerEventListener) : DisposableEffectResult {
    /**
     * The listener must be the same instance that was added, or removeListener leaves it attached.
     */
    override fun dispose() {
        // Cleanup when the effect is disposed
        player.removeListener(listener)
    }
}
