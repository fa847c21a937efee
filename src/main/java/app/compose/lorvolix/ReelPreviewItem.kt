package app.compose.lorvolix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewAutoLoadEffect
import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel

/**
 * Video reel preview player with auto-load behavior.
 * Handles the player lifecycle and the placeholder transition.
 */
@OptIn(UnstableApi::class)
@Composable
fun ReelPreview(
    reelEntity: LorvoLixEntity,
    placeholder: @Composable BoxScope.() -> Unit,
    playerView: @Composable BoxScope.(ExoPlayer) -> Unit,
    modifier: Modifier,
    loadingContent: @Composable BoxScope.() -> Unit,
    preview: Boolean
) {
    // Keyed by videoId so each reel gets its own view model, state and player rather than sharing
    // one.
    val viewModel = hiltViewModel<ReelPreviewItemViewModel>(key = reelEntity.videoId)
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState
    // Re-read only when the player instance in state changes.
    val player = remember(state.player) { state.player }
    // Also a key of the load effect below, so changing it restarts that effect.
    val autoLoadFailed = remember { mutableStateOf(false) }
    // Starts true, so the placeholder is visible from the first frame before any load finishes.
    val transitionState = remember { MutableTransitionState(true) }

    // (Re)load the preview when the url, the preview flag or the failure state changes
    LaunchedEffect(reelEntity.playbackUrl, preview, autoLoadFailed.value) {
        ReelPreviewAutoLoadEffect(preview, viewModel, reelEntity, autoLoadFailed).run()
    }

    // Control placeholder visibility transitions
    LaunchedEffect(state.isLoading) {
        // Runs again on every isLoading change; the previous run is cancelled first.
        TransitionDelayCoroutine(transitionState, uiState).run()
    }

    // Release player on disposal
    DisposableEffect(Unit) { PlayerDisposer(viewModel) }

    // Render composable by each state
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Player is drawn first, beneath the placeholder
        player?.let { playerView(it) }
        // Use `transitionState.currentState` so the placeholder stays shown until its fadeOut has finished
        if (transitionState.currentState) {
            // Drawn over the player, so the video shows through only once the fade-out completes.
            AnimatedVisibility(
                visibleState = transitionState,
                enter = fadeIn(),
                exit = fadeOut()
            ) { placeholder() }
        } else {
            // If the player is null show the loading content.
            if (player == null) loadingContent()
        }
    }
}
