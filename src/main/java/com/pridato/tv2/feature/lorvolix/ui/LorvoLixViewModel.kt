package com.pridato.tv2.feature.lorvolix.ui

import analytics.events.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import compose.state.BaseComposeViewModel
import app.reels.paging.ReelsCategoryCache
import com.google.android.play.core.review.ReviewManagerFactory
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import com.pridato.tv2.domain.entities.WatchHistoryEntity
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.lorvolix.LorvoLixEntity
import reelscreen.PlaybackPausedEffect
import reelscreen.ScreenInitializedEffect
import reelscreen.SeekDirection
import app.ui.screens.LorvoLixViewState
import remote.ReelsRemoteDataSource
import app.viewstate.ViewStateHolder
import app.transport.ReviewFlowCallback
import app.sumo.api.SumoApi
import app.logging.Timber
import app.tracking.TrackingController
import tracking.TrackingEvent
import app.tracking.VideoEvent
import app.assetsearch.AssetSearch
import usecase.LocalConfig
import usecase.TypeOfActionsUseCase
import usecase.ViewedCountUseCase

class LorvoLixViewModel(
    private val getListPageStreamUseCase: AssetSearch,
    private val saveViewedReelUseCase: LocalConfig,
    private val reelsCategoryCache: ReelsCategoryCache,
    private val remoteConfigRepository: RemoteConfigRepositoryImpl,
    private val appConfig: AppPreferences,
    private val getTypeOfActions: TypeOfActionsUseCase,
    private val viewModelSettings: SumoApi,
    private val reelsDataSource: ReelsRemoteDataSource,
    private val inAppReviewHelper: ViewStateHolder,
    private val getReelsViewedCountUseCase: ViewedCountUseCase,
    private val snowplow: TrackingController,
) :
    BaseComposeViewModel<LorvoLixViewState, LorvoLixAction>() {

    private var viewedCount = 0
    private var currentReel: LorvoLixEntity? = null

    private var sessionStartTime: Long = System.currentTimeMillis()

    /**
     * distinctUntilChanged means state changes other than the selected category do not restart
     * paging. flatMapLatest cancels the previous category's stream. An index with no category maps
     * to null.
     */
    val pagingFlow: Flow<PagingData<LorvoLixEntity>> =
        screenState
            .map { it.selectedCategoryIndex }
            .map { getCategoryAt(it) }
            .distinctUntilChanged()
            .flatMapLatest { category ->
                getListPageStreamUseCase.flow(category)
            }
            .onEach {
                // Any emitted page clears the loading flag, including one from the cached stream.
                setScreenState { copy(isLoading = false) }
            }
            .cachedIn(this.viewModelScope)
            .onStart {
                val savedReelsCount = getReelsViewedCountUseCase.count()
                setScreenState { copy(isSavedReelsCategoryEnabled = savedReelsCount > 0) }
            }

    override fun createInitialState() = LorvoLixViewState(0, emptyList(), true, null, false, false, false)
    override suspend fun handleIntent(action: LorvoLixAction) {
        when (action) {
            is LorvoLixAction.SoundToggled -> {
                setScreenState {
                    copy(isSoundEnabled = action.enabled)
                }
                sendTrackingEvent(TrackingEvent.SoundToggled(isMuted = !action.enabled))
            }
            LorvoLixAction.Refresh -> {
                viewModelScope.launch {
                    reelsDataSource.refresh()
                }
            }
            LorvoLixAction.Init -> {
                sendTrackingEvent(TrackingEvent.Viewed(currentQuery = getCurrentQuery(), videoCount = viewedCount))
                sendEffect(ScreenInitializedEffect())
            }
            LorvoLixAction.Reload -> setScreenState {
                copy(isSavedReelsCategorySelected = true)
            }
            is LorvoLixAction.CategorySelected -> {
                val newCategory = action.index
                // An index past the last real category means the saved-reels tab, but only when
                // that tab is enabled. Example: with 3 categories and index 5, saved reels are
                // selected if enabled; otherwise the index is clamped to 2. With no categories and
                // the tab disabled, the action is ignored.
                if (newCategory > state.categories.lastIndex && state.isSavedReelsCategoryEnabled) {
                    setScreenState {
                        copy(isSavedReelsCategorySelected = true)
                    }
                } else if (state.categories.isNotEmpty()) {
                    val clampedIndex = newCategory.coerceIn(0, state.categories.lastIndex)
                    // Re-selecting the current index only acts when coming back from the
                    // saved-reels tab.
                    if (state.selectedCategoryIndex != clampedIndex ||
                        state.isSavedReelsCategorySelected
                    ) {
                        reelsCategoryCache.categories.clear()
                        trackReelsEvent(
                            ReelsEvent.CategoryChanged(
                                fromId = state.categories.getOrNull(state.selectedCategoryIndex)?.mainCategoryId
                                    ?: "",
                                toId = state.categories.getOrNull(clampedIndex)?.mainCategoryId ?: "",
                                toName = state.categories.getOrNull(clampedIndex)
                                    ?.title ?: "",
                            ),
                        )

                        // Inside copy, selectedCategoryIndex is still the old value. Returning
                        // from saved reels to the same index therefore does not set isLoading.
                        // That matters because the paging flow does not emit again for an
                        // unchanged category, so nothing would clear the flag.
                        setScreenState {
                            copy(
                                selectedCategoryIndex = clampedIndex,
                                isLoading = clampedIndex != selectedCategoryIndex,
                                lastVideoIndex = null,
                                isSavedReelsCategorySelected = false,
                            )
                        }
                    }
                }
            }

            is LorvoLixAction.LastVideoIndexChanged -> {
                trackReelsEvent(action.event)
            }
            is LorvoLixAction.VideoIndexChanged -> setScreenState {
                copy(lastVideoIndex = action.index)
            }
            is LorvoLixAction.Paused -> {
                if (action.isPaused) {
                    viewModelScope.launch {
                        reelsDataSource.pause()
                    }
                }
                sendEffect(PlaybackPausedEffect(action.isPaused))
            }

            is LorvoLixAction.Tracked -> sendTrackingEvent(
                TrackingEvent.Playback(
                    action.reel.videoId, action.reel.title.orEmpty(),
                    currentQuery = getCurrentQuery(),
                    playState = if (action.isResume) TrackingEvent.Playback.PlayState.RESUME else TrackingEvent.Playback.PlayState.PAUSE,
                ),
            )

            is LorvoLixAction.Opened -> {
                val activity = action.activity

                // Ask for an in-app review at most once every 30 days
                if (System.currentTimeMillis() - inAppReviewHelper.preferences.lastShown() > TimeUnit.DAYS.toMillis(30)) {
                    // A failure to start the review flow is only logged; the action still
                    // completes.
                    try {
                        val reviewManager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
                        reviewManager.requestReviewFlow().addOnCompleteListener(
                            ReviewFlowCallback(reviewManager, activity, inAppReviewHelper),
                        )
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    fun getCategoryAt(newCategory: Int) = state.categories.getOrNull(index = newCategory)

    /**
     * Uses the category's query if it is non-empty, else its mainCategoryId, else "". The result
     * is cut to 100 characters, so a 150-character query sends its first 100.
     */
    fun getCurrentQuery() =
        (
            getCategoryAt(state.selectedCategoryIndex)?.query.takeIf { !it.isNullOrEmpty() }
                ?: getCategoryAt(state.selectedCategoryIndex)?.mainCategoryId.orEmpty()
            ).take(100)
    fun sendTrackingEvent(event: TrackingEvent) {
        val videoEventEntity =
            if (currentReel != null && getCategoryAt(state.selectedCategoryIndex) != null) {
                VideoEvent.VideoEventEntity(
                    title = getCategoryAt(state.selectedCategoryIndex)?.title,
                    query = getCurrentQuery(),
                    scheduleTitle = currentReel!!.title.orEmpty(),
                    date = currentReel!!.occurrenceTime?.format(
                        DateTimeFormatter.ofPattern(
                            "d. MMMM • HH.mm",
                        ),
                    ),
                )
            } else {
                null
            }

        snowplow.trackEvent(
            event,
            videoEventEntity?.let { listOf(it) },
        )
    }

    fun trackReelsEvent(event: ReelsEvent) {
        // Every seek also pauses the data source, whatever its direction.
        if (event is ReelsEvent.Seek) {
            viewModelScope.launch {
                reelsDataSource.pause()
            }
        }

        @Suppress("UNUSED_VARIABLE")
        val unusedCategory = getCategoryAt(state.selectedCategoryIndex)

        Timber.i("trackReelsEvent $event")

        if (event == ReelsEvent.Noop) {
            return
        }

        when (event) {
            is ReelsEvent.Seek -> {
                when (event.direction) {
                    SeekDirection.NEXT_DOWN -> {
                        sendTrackingEvent(
                            TrackingEvent.Seek(
                                event.index,
                                event.title,
                                currentQuery = getCurrentQuery(),
                                videoCount = viewedCount,
                                seekType = TrackingEvent.Seek.SeekType.FORWARD,
                                seekAmount = event.currentTime.toInt(),
                                contentDuration = event.duration.toInt(),
                                progressDuration = event.progress.toInt(),
                            ),
                        )
                    }
                    SeekDirection.SWIPE_UP -> sendTrackingEvent(
                        TrackingEvent.Seek(
                            event.index,
                            event.title,
                            currentQuery = getCurrentQuery(),
                            videoCount = viewedCount,
                            seekType = TrackingEvent.Seek.SeekType.BACK,
                            seekAmount = event.currentTime.toInt(),
                            contentDuration = event.duration.toInt(),
                            progressDuration = event.progress.toInt(),
                        ),
                    )

                    SeekDirection.SWIPE_DOWN -> sendTrackingEvent(TrackingEvent.SwipeDown)

                    // A category change reported as a seek is tracked nowhere here.
                    SeekDirection.CATEGORY_CHANGED -> Unit
                }
            }

            is ReelsEvent.Opened -> {
                currentReel = event.reel

                // Zero marks a session ended by Reset, so the next opened reel starts a new one.
                if (sessionStartTime == 0L) {
                    sessionStartTime = System.currentTimeMillis()
                }

                // History is saved only when the category has typeOfActions, and only the first
                // one is used. The save runs asynchronously and may finish after the Opened event
                // is sent.
                viewModelScope.launch {
                    getCategoryAt(state.selectedCategoryIndex)?.typeOfActions?.firstOrNull()?.let { typeOfActions ->
                        saveViewedReelUseCase.repository.save(
                            WatchHistoryEntity(
                                event.reel.videoId,
                                event.reel.title.orEmpty(),
                                typeOfActions,
                            ),
                        )
                    }
                }

                // The count is incremented before reporting, so the first reel of a session
                // reports 1.
                viewedCount++
                sendTrackingEvent(
                    TrackingEvent.Opened(
                        event.reel.videoId,
                        event.reel.title.orEmpty(),
                        currentQuery = getCurrentQuery(),
                        videoCount = viewedCount,
                    ),
                )
            }

            ReelsEvent.Reset -> {
                // Viewed is reported with the session's count before the count is zeroed.
                sendTrackingEvent(
                    TrackingEvent.Viewed(
                        currentQuery = getCurrentQuery(),
                        videoCount = viewedCount,
                    ),
                )
                viewedCount = 0
                sessionStartTime = 0L
            }
            ReelsEvent.Tracked -> Unit
            is ReelsEvent.CategoryChanged -> {
                snowplow.track(AnalyticsEvent.ReelsCategoryClicked(event.toName))
            }
            ReelsEvent.Noop -> Unit
        }
    }
}
