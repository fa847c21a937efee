/*
 * Loads a reel's playback info into LorvoLixPageViewState and keeps that reel's favourite flag
 * current, while share, like and login actions become tracking calls, effects or navigation.
 * handleAction dispatches each LorvoLixAction. LoadReel first awaits fetchStream, which moves the
 * state from loading to success or error, and then replaces the single favourites collector held
 * in playbackJob. lastActionTimeMillis is shared across share taps to throttle them, and liking
 * requires a session id, otherwise a sign-in dialog effect is sent.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import analytics.events.InteractionEvent
import androidx.lifecycle.viewModelScope
import app.assetsearch.SourceHolder
import app.authui.NavigationEventType
import app.sumo.api.SumoApi
import app.tracking.TrackingController
import app.lorvolix.LorvoLixEntity
import app.zenravel.LorvoLixPageViewState
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import r2.ScreenState
import r2.ViewEffect
import compose.state.BaseComposeViewModel
import favourites.data.FavouriteReelsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.result.NetworkResult

class LorvoLixPageViewModel(
    private val getPlaybackUseCase: SourceHolder,
    private val remoteConfigRepository: RemoteConfigRepositoryImpl,
    private val favoriteReelsRepository: FavouriteReelsRepository,
    private val userSession: SumoApi,
    private val authUIApi: NavigationEventType,
    private val snowplowTrackingController: TrackingController
) : BaseComposeViewModel<ScreenState, LorvoLixAction, ViewEffect>() {
    /**
     * Holds the one favourites collector for the current reel, and is replaced on each LoadReel.
     */
    private var playbackJob: Job? = null
    /**
     * Starts at construction time, so a share tap within 1.5 s of creation is dropped too: with
     * creation at t=0, a tap at 1000 ms gives 1000 > 1500 false and is ignored.
     */
    private var lastActionTimeMillis = System.currentTimeMillis()

    override fun createInitialState(): ScreenState {
        // Every state update casts currentState to LorvoLixPageViewState, so the initial state
        // must be of that type.
        return LorvoLixPageViewState(
            isLoading = true,
            error = null,
            playbackInfo = null,
            isFavourite = false
        )
    }

    override suspend fun handleAction(action: LorvoLixAction) {
        when (action) {
            is LorvoLixAction.LoadReel -> {
                // fetchStream suspends until the playback request returns, so the previous reel's
                // favourites collector is cancelled and replaced only after that.
                fetchStream(action.lorvoLixEntity.videoId)
                val videoId = action.lorvoLixEntity.videoId
                // Only one collector may write isFavourite, because an older one left running
                // would overwrite the flag with another reel's value.
                playbackJob?.let { job -> job.cancel() }
                // Keeps the favourite flag of the loaded reel in sync with the repository
                playbackJob = viewModelScope.launch {
                    // The favourites list is kept per session: signed out (no session id) there is
                    // none to read, and the flag stays false, as in the other version's
                    // FavouriteObserver (favourite state only when logged in).
                    if (userSession.getSessionId() == null) return@launch
                    favoriteReelsRepository.isFavourite(videoId).collect { isFavourite ->
                        updateState { (this as LorvoLixPageViewState).copy(isFavourite = isFavourite) }
                    }
                }
            }

            is LorvoLixAction.OnShareGoal -> {
                // Ignores share taps that follow the previous one within 1.5 seconds
                val now = System.currentTimeMillis()
                // The test is strictly greater than 1500: taps at 2000 and 3500 ms are exactly
                // 1500 apart, so the second is dropped and lastActionTimeMillis stays 2000.
                if (now - lastActionTimeMillis > 1500) {
                    lastActionTimeMillis = now
                    val lorvoLixEntity = action.lorvoLixEntity
                    snowplowTrackingController.trackUserAction(InteractionEvent.ReelsVideoShareClicked)
                    // The link is a plain concatenation of logoUrl and videoId, so any separator
                    // must already be at the end of logoUrl.
                    setEffect { ReelEffect.ShareReel(remoteConfigRepository.logoUrl + lorvoLixEntity.videoId) }
                }
            }

            is LorvoLixAction.LikeClicked -> {
                // No session (signed out) shows the sign-in dialog and leaves favourites unchanged.
                if (userSession.getSessionId() != null) {
                    toggleFavorite(action.isLiked, action.lorvoLixEntity)
                } else {
                    setEffect { ReelEffect.DisplaySignInDialog }
                }
            }

            is LorvoLixAction.OpenLogin -> {
                authUIApi.openPortalLogin(action.activity)
            }
        }
    }

    /**
     * A like adds the whole entity, and an unlike removes by videoId only. The same tracking event
     * and an effect carrying isLiked follow only once the repository call returns without
     * throwing.
     */
    private suspend fun toggleFavorite(isLiked: Boolean, lorvoLixEntity: LorvoLixEntity) {
        if (isLiked) {
            favoriteReelsRepository.addFavourite(lorvoLixEntity)
        } else {
            favoriteReelsRepository.removeFavourite(lorvoLixEntity.videoId)
        }
        snowplowTrackingController.trackUserAction(InteractionEvent.ReelsSaveVideoClicked)
        setEffect { ReelEffect.OnPageReelSaveChanged(isLiked) }
    }

    /**
     * Sets loading and clears playbackInfo but keeps any earlier error until the result arrives. A
     * result that is neither Success nor Error leaves isLoading true.
     */
    private suspend fun fetchStream(videoId: String) {
        updateState {
            (this as LorvoLixPageViewState).copy(
                isLoading = true,
                playbackInfo = null
            )
        }

        val result = getPlaybackUseCase.source.getPlayback(videoId)

        if (result is NetworkResult.Success) {
            // Only the first entry is used, so a null or empty list ends loading with playbackInfo
            // null and no error.
            val reelEntity = result.data.data?.firstOrNull()
            val recommendedPlaybackInfo = reelEntity?.recommendedPlaybackInfo
            updateState {
                (this as LorvoLixPageViewState).copy(
                    isLoading = false,
                    error = null,
                    playbackInfo = recommendedPlaybackInfo
                )
            }
        }
        if (result is NetworkResult.Error) {
            val error = result.error
            updateState {
                (this as LorvoLixPageViewState).copy(
                    isLoading = false,
                    error = error,
                    playbackInfo = null
                )
            }
        }
    }
}
