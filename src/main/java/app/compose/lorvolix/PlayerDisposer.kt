/*
 * Releases the view model's current player when the effect is disposed, then sets the state's
 * player to null.
 */
package app.compose.lorvolix

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel

/**
 *  Disposer that releases the player when the composable is removed.
 */
class PlayerDisposer(private val viewModel: ReelPreviewItemViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        val player: Player? = viewModel.currentState.player
        player?.release()
        // Clearing the state afterwards means no other code can get a player that was already
        // released.
        viewModel.updateState {
            viewModel.currentState.copy(player = null)
        }
    }
}
