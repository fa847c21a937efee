/*
 * Turns one player event into loading-flag updates and callbacks for a single reel. Each run reads
 * the player from the shared state and takes exactly one branch. That branch clears or sets the
 * loading flag, and may also report that playback ended or that it failed.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import app.lorvolix.LorvoLixEntity

import com.pridato.tv2.feature.lorvolix.ui.ReelUiEvent
import com.pridato.tv2.feature.lorvolix.ui.ReelUiModels

class LorvoLixContentEffect(
    private val action: PlayerEvent,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onPlaybackEnded: () -> Unit,
    private val onReelAction: (ReelUiEvent) -> Unit,
    private val reelEntity: LorvoLixEntity,
    private val playerState: MutableState<ExoPlayer?>,
) {
    fun run() {
        val currentPlayer = playerState.value
        when (action) {
            is PlayerEvent.Ended -> {
                // Only treat it as ended once more than five seconds have played
                if ((currentPlayer?.currentPosition ?: 0L) > 5000) {
                    onLoadingChanged(false)
                    return onPlaybackEnded()
                }
            }

            is PlayerEvent.Failed -> {
                onLoadingChanged(false)
                // The failure carries the reel's videoId and the event's reason; a missing title
                // is sent as an empty string.
                return onReelAction(
                    ReelUiEvent.ReportFailure(
                        ReelUiModels.ReelFailure(
                            reelId = reelEntity.videoId,
                            reelTitle = reelEntity.title ?: "",
                            reason = action.reason
                        )
                    )
                )
            }

            is PlayerEvent.Idle -> {
                return onLoadingChanged(true)
            }

            is PlayerEvent.Playing,
            is PlayerEvent.Paused -> {
                return onLoadingChanged(false)
            }
        }
    }
}
