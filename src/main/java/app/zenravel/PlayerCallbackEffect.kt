/*
 * Hands whatever player the state holds, including null, to the ready callback each time the
 * effect runs.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

class PlayerCallbackEffect(
    private val playerState: MutableState<ExoPlayer?>,
    private val onPlayerReady: (ExoPlayer?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onPlayerReady(playerState.value)
    }
}
