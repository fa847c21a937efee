/*
 * Releases any player held in the shared state, then asks the view model to load the reel again; a
 * null player still triggers the load.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import app.lorvolix.LorvoLixEntity

class PlayerReleaseEffect(
    private val viewModel: LorvoLixPageViewModel,
    private val reelEntity: LorvoLixEntity,
    private val playerState: MutableState<ExoPlayer?>,
) {
    fun run() {
        playerState.value?.release()
        viewModel.setAction(LorvoLixAction.LoadReel(lorvoLixEntity = reelEntity))
    }
}
