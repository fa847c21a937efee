package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun PlayerEventsEffect(
    player: ExoPlayer?,
    onEvent: (PlayerEvent) -> Unit
) {
    // Attaches a fresh listener for each player and detaches it when the player changes or leaves composition
    DisposableEffect(player) {
        // Keyed on the player only, so a new onEvent lambda is not picked up until the player
        // changes.
        if (player == null) {
            onDispose { }
        } else {
            val listener = PlayerEventListener(onEvent, player)
            player.addListener(listener)
            // A player that got ready (and started) before this listener was attached sends no
            // more events for that: report where it stands now.
            listener.onPlaybackStateChanged(player.playbackState)
            listener.onIsPlayingChanged(player.isPlaying)
            onDispose {
                player.removeListener(listener)
            }
        }
    }
}
