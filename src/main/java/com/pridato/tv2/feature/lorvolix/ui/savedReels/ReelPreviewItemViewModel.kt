/*
 * View model that fetches playback data for a reel and plays it through a player kept in state.
 * LoadStream sets loading and requests playback by videoId. It then creates and prepares a player
 * on first use and builds a media source from the first asset's manifest URI and format.
 * Afterwards it clears loading. An error result is logged, clears loading and sets the error flag.
 */
package com.pridato.tv2.feature.lorvolix.ui.savedReels

import android.app.Application

import androidx.media3.common.util.UnstableApi

import app.assetsearch.SourceHolder
import app.compose.lorvolix.ReelPreviewItemState
import app.player.SimplePlayerProvider
import app.lorvolix.LorvoLixEntity
import app.zenravel.MediaSourceCreator

import compose.state.BaseComposeViewModel

import network.result.NetworkResult
import app.logging.Timber

@UnstableApi
class ReelPreviewItemViewModel(
    private val getPlaybackUseCase: SourceHolder,
    private val application: Application,
) : BaseComposeViewModel<ReelPreviewItemState, ReelPreviewEvent, Nothing>() {

    /**
     * Lazy, so the provider is only built when the first player has to be created.
     */
    private val playerFactory = lazy { SimplePlayerProvider(application) }

    override fun createInitialState(): ReelPreviewItemState =
        ReelPreviewItemState(isLoading = true, isError = false, player = null)

    override suspend fun handleAction(action: ReelPreviewEvent) {
        when (action) {
            is ReelPreviewEvent.LoadStream -> fetchStream(action.lorvoLixEntity)
        }
    }

    private suspend fun fetchStream(lorvoLixEntity: LorvoLixEntity) {
        updateState { copy(isLoading = true) }
        val media = getPlaybackUseCase.source.getPlayback(lorvoLixEntity.videoId)
        if (media is NetworkResult.Success) {
            val getAsset = media.data.data?.firstOrNull()
            val playbackInfo = getAsset?.recommendedPlaybackInfo
            // An existing player is reused across loads. A newly created one is prepared and
            // stored in state before any media source is set.
            val getPlayer = currentState.player ?: playerFactory.value.createPlayer().apply {
                prepare()
                updateState { copy(player = this@apply) }
            }


            val sourceCreator = MediaSourceCreator(lorvoLixEntity, application)

            // If the asset, manifest URI or media format is missing, no source is set, but loading
            // is still cleared below.
            playbackInfo?.manifest?.uri?.let { manifestUri ->
                playbackInfo.mediaFormat?.let {
                    sourceCreator.invoke(
                        url = manifestUri,
                        mediaFormat = it
                    )
                }
            }?.also {
                getPlayer.setMediaSource(it)
            }
            updateState { copy(isLoading = false) }
        }
        if (media is NetworkResult.Error) {
            Timber.d(media.status.toString())
            updateState { copy(isLoading = false, isError = true) }
        }
    }


}
