package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.compose.runtime.Composable
import androidx.media3.exoplayer.ExoPlayer

/**
 * What the reel page shows for its player: a loading indicator, the video playing or paused, or
 * the error view.
 */
sealed class PlaybackState {
    data object Loading : PlaybackState()
    data object Playing : PlaybackState()
    data object Paused : PlaybackState()
    /** [reason] is the media3 error code name. */
    data class Error(val reason: String) : PlaybackState()
}

/**
 * Reports the player's events as [PlaybackState]s: ready (not yet playing) and idle count as
 * loading, an ended reel as paused, and a failure as an error.
 */
@Composable
fun PlaybackStateListener(player: ExoPlayer, onState: (PlaybackState) -> Unit) {
    PlayerEventsEffect(player) { event ->
        onState(
            when (event) {
                PlayerEvent.Idle, PlayerEvent.Ready -> PlaybackState.Loading
                PlayerEvent.Playing -> PlaybackState.Playing
                PlayerEvent.Paused, PlayerEvent.Ended -> PlaybackState.Paused
                is PlayerEvent.Failed -> PlaybackState.Error(event.reason)
            }
        )
    }
}
