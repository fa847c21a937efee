/*
 * Translates Media3 player callbacks into PlayerEvent values for onEvent. READY and ENDED map to
 * Ready and Ended, and errors map to Failed with the error code name. Playing and Paused are
 * reported only while the player is READY.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerEventListener(
    private val onEvent: (PlayerEvent) -> Unit,
    private val player: ExoPlayer
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Reads the state from the player itself, so a play or pause change during buffering or
        // idle sends no event.
        if(isPlaying && player.playbackState ==  Player.STATE_READY){
            onEvent(PlayerEvent.Playing)
        }else if(!isPlaying && player.playbackState ==  Player.STATE_READY){
            onEvent(PlayerEvent.Paused)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // IDLE and BUFFERING match no branch, so this listener never emits Idle.
        when (playbackState) {
            Player.STATE_READY -> onEvent(PlayerEvent.Ready)
            Player.STATE_ENDED -> onEvent(PlayerEvent.Ended)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        onEvent(PlayerEvent.Failed(error.errorCodeName))
    }
}
