/*
 * Applies the current play permission to the player and reports the matching event: a disallowed
 * reel reports its swipe and rewinds, while an allowed, clickable reel sends a Started player
 * event.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.ui.screens.SwipeDirection
import com.pridato.tv2.feature.lorvolix.ui.PlayerAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixIntent
import kotlinx.coroutines.CoroutineScope

class PlaybackSideEffect(
    private val isAllowedToPlay: Boolean,
    private val onSwipe: (SwipeDirection) -> Unit,
    private val swipeDirection: SwipeDirection,
    private val isClickable: Boolean?,
    private val onAction: (LorvoLixIntent) -> Unit,
    private val playerState: MutableState<ExoPlayer?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playerState.value?.apply {
            // With a null player this is skipped, but the swipe report and the Started event below
            // still run.
            playWhenReady = isAllowedToPlay
        }

        // When playback is no longer allowed, report the swipe and rewind to the start
        if (!isAllowedToPlay) {
            onSwipe(swipeDirection)
            playerState.value?.seekTo(0)
        }
        // A null isClickable counts as not clickable.
        if (isAllowedToPlay && isClickable == true) {
            onAction(LorvoLixIntent.PlayerEvent(PlayerAction.Started))
        }
    }
}
