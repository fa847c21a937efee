/*
 * Drives a thin linear progress bar from an ExoPlayer's playback position. ProgressHandler follows
 * the player's playing state through a listener and, while it is playing, polls position divided
 * by duration and passes that fraction to a callback. SmoothLinearProgressIndicator keeps the
 * fraction in a float state through ProgressStateUpdater, animates toward it and draws the
 * animated value across the full width at progressBarHeight.
 */
package lorvolix.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

val progressBarHeight = 2.dp

@Composable
fun ProgressHandler(player: ExoPlayer?, onProgressChanged: (Float) -> Unit) {
    // Keyed on player, so a new player resets the flag to that player's current playing state.
    val isPlaying = remember(player) { mutableStateOf(player?.isPlaying == true) }
    // The listener is added for each new player and removed on dispose, so the flag follows only
    // the current player.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
            }
        }
        player?.addListener(listener)
        onDispose { player?.removeListener(listener) }
    }
    // Updated-state wrappers let the running loop read the latest callback and player without
    // restarting.
    val currentOnProgressChanged = rememberUpdatedState(onProgressChanged)
    val currentPlayer = rememberUpdatedState(player)

    // Reports the playback position every 200 ms while the player is playing
    LaunchedEffect(isPlaying.value) {
        while (isPlaying.value) {
            delay(200L)
            // The fraction is position over duration: 30000 ms into a 60000 ms item reports 0.5.
            currentOnProgressChanged.value(
                currentPlayer.value!!.currentPosition.toFloat() / currentPlayer.value!!.duration
            )
        }
    }
}

@Composable
fun SmoothLinearProgressIndicator(player: ExoPlayer?, modifier: Modifier, color: Color) {
    // Both are remembered once, so the updater keeps writing into this same state across
    // recompositions.
    val progress = remember { mutableFloatStateOf(0f) }
    val onProgressChanged = remember { ProgressStateUpdater(progress) }
    ProgressHandler(player, onProgressChanged)

    // With a visibility threshold of 0.001, the animation ends once it is within a thousandth of
    // the target.
    val progressState = animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        visibilityThreshold = 0.001f,
        label = "Reel progress animation"
    )

    LinearProgressIndicator(
        progress = progressState.value,
        modifier = modifier
            .fillMaxWidth()
            .height(progressBarHeight),
        color = color
    )
}
