/*
 * A view model for a vertical feed of short videos grouped into categories. It also offers a
 * "saved reels" category. pagingFlow turns the selected category index in uiState into a paging
 * stream, so changing the index is what triggers a reload. handleAction dispatches screen actions:
 * it changes state, sends effects, or passes reels events to trackReelsEvent. trackReelsEvent
 * keeps the shared counters currentReel and viewedCount up to date. sendTrackingEvent adds the
 * current reel and category context to each analytics event.
 */
package com.pridato.tv2.feature.lorvolix.ui

import analytics.events.InteractionEvent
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.lorvolix.LorvoLixEntity
import reelscreen.PlaybackPausedEffect
import reelscreen.ScreenInitializedEffect
import reelscreen.SeekDirection
import app.ui.screens.CategoriesLoadCollector
import app.ui.screens.LorvoLixViewState
import remote.ReelsRemoteDataSource
import app.viewstate.ViewStateHolder
import app.sumo.api.SumoApi
import app.logging.Timber
import app.tracking.TrackingController
import tracking.TrackingEvent
import app.tracking.VideoEvent
import app.assetsearch.AssetSearch
import app.assetsearch.ClientHolder
import app.assetsearch.RemoteConfigHolder
import app.assetsearch.ServiceHolder
import r2.ViewEffect
import reelsaving.SavedReelsManager

class LorvoLixViewModel(
    private val getListPageStreamUseCase: AssetSearch,
    private val saveViewedReelUseCase: ClientHolder,
    private val reelsCategoryCache: ReelsCategoryCache,
    val remoteConfigRepository: RemoteConfigRepositoryImpl,
    val appConfig: AppPreferences,
    val getTypeOfActions: RemoteConfigHolder,
    val viewModelSettings: SavedReelsManager,
    val reelsDataSource: ReelsRemoteDataSource,
    private val inAppReviewHelper: ViewStateHolder,
    val getReelsViewedCountUseCase: ServiceHolder,
    val snowplow: TrackingController,
) :
    BaseComposeViewModel<LorvoLixViewState, LorvoLixAction, ViewEffect>() {

    /**
     * Counts reels opened since the last Reset. It is incremented in the Opened branch, zeroed on
     * Reset, and sent as videoCount.
     */
    var viewedCount = 0
    /**
     * The last opened reel. Until one is opened, tracking events carry no video context.
     */
    private var currentReel: LorvoLixEntity? = null
    /**
     * Holds the one validation job started each time pagingFlow begins collecting. The old job is
     * cancelled before a new one is launched.
     */
    private var favouritesValidation: Job? = null

    /**
     * Set at creation, zeroed on Reset, and set again when the next reel is opened.
     */
    private var sessionStartTime: Long = System.currentTimeMillis()

    /**
     * distinctUntilChanged on the mapped category means state changes that keep the same category
     * do not restart paging. Changing lastVideoIndex or isLoading is one example. flatMapLatest
     * drops the old category's stream when a new category arrives. An index out of range maps to a
     * null category.
     */
    val pagingFlow: Flow<PagingData<LorvoLixEntity>> =
        uiState
            .map { it.selectedCategoryIndex }
            .map { getCategoryAt(it) }
            .distinctUntilChanged()
            .flatMapLatest { category ->
                getListPageStreamUseCase.flow(category)
            }
            .onEach {
                // This is the only place isLoading is cleared, so it turns false on the first page
                // emission after a category switch.
                updateState { copy(isLoading = false) }
            }
            .cachedIn(this.viewModelScope)
            .onStart {
                // onStart sits after cachedIn, so this count check and the validation launch
                // repeat for every new collector of pagingFlow.
                val savedReelsCount = getReelsViewedCountUseCase.service.getWatchHistoryCount()
                updateState { copy(isSavedReelsCategoryEnabled = savedReelsCount > 0) }
                // Then the saved-reels category follows the user's saved reels (one watch for each
                // collection of the pages: the screen's last).
                favouritesValidation?.cancel()
                favouritesValidation = viewModelScope.launch { FavouritesValidation(this@LorvoLixViewModel, true).validate() }
            }

    override fun createInitialState() = LorvoLixViewState(0, emptyList(), true, null, false, false, false)
    override suspend fun handleAction(action: LorvoLixAction) {
        when (action) {
            is LorvoLixAction.SoundToggled -> {
                updateState {
                    copy(isSoundEnabled = action.enabled)
                }
                // Muted is the inverse of enabled, so turning sound on reports isMuted = false.
                sendTrackingEvent(TrackingEvent.SoundToggled(isMuted = !action.enabled))
            }
            LorvoLixAction.Refresh -> {
                // Launched so handleAction returns at once. Inside the coroutine, the data source
                // is refreshed before the categories are loaded again.
                viewModelScope.launch {
                    reelsDataSource.refresh()
                    // The categories come from remote config (REELS_TYPE_OF_ACTIONS_ORDERED).
                    flow(CategoriesLoadCollector(this@LorvoLixViewModel)).collect()
                }
            }
            LorvoLixAction.Init -> {
                sendTrackingEvent(TrackingEvent.Viewed(currentQuery = getCurrentQuery(), videoCount = viewedCount))
                setEffect { ScreenInitializedEffect() }
            }
            LorvoLixAction.Reload -> updateState {
                copy(isSavedReelsCategorySelected = true)
            }
            is LorvoLixAction.CategorySelected -> {
                val newCategory = action.index
                // An index past the last category selects saved reels only when that category is
                // enabled. Example with 3 categories (lastIndex 2): index 3 selects saved reels if
                // enabled; if not, it is clamped to 2. With an empty list, lastIndex is -1, so
                // index 0 also selects saved reels when enabled.
                if (newCategory > currentState.categories.lastIndex && currentState.isSavedReelsCategoryEnabled) {
                    updateState {
                        copy(isSavedReelsCategorySelected = true)
                    }
                } else if (currentState.categories.isNotEmpty()) {
                    val clampedIndex = newCategory.coerceIn(0, currentState.categories.lastIndex)
                    // Nothing changes when the same category is picked again, unless the user is
                    // leaving saved reels.
                    if (currentState.selectedCategoryIndex != clampedIndex ||
                        currentState.isSavedReelsCategorySelected
                    ) {
                        reelsCategoryCache.categories.clear()
                        // The "from" id is read before updateState, so it still refers to the
                        // previous index.
                        trackReelsEvent(
                            ReelsEvent.CategoryChanged(
                                fromId = currentState.categories.getOrNull(currentState.selectedCategoryIndex)?.mainCategoryId
                                    ?: "",
                                toId = currentState.categories.getOrNull(clampedIndex)?.mainCategoryId ?: "",
                                toName = currentState.categories.getOrNull(clampedIndex)
                                    ?.title ?: "",
                            ),
                        )

                        updateState {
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
            is LorvoLixAction.VideoIndexChanged -> updateState {
                copy(lastVideoIndex = action.index)
            }
            is LorvoLixAction.Paused -> {
                // Only pausing reaches the data source; the effect is sent for both pause and
                // resume.
                if (action.isPaused) {
                    viewModelScope.launch {
                        reelsDataSource.pause()
                    }
                }
                setEffect { PlaybackPausedEffect(action.isPaused) }
            }

            is LorvoLixAction.Tracked -> sendTrackingEvent(
                TrackingEvent.Playback(
                    action.reel.videoId, action.reel.title.orEmpty(),
                    currentQuery = getCurrentQuery(),
                    playState = if (action.isResume) TrackingEvent.Playback.PlayState.RESUME else TrackingEvent.Playback.PlayState.PAUSE,
                ),
            )

            // A button of the promo message dialog was pressed: it is not offered again.
            LorvoLixAction.RemoteConfigUpdated -> appConfig.markActionOnReelFeedbackComponentPerformed()

            is LorvoLixAction.Opened -> {
                val activity = action.activity

                // Ask for an in-app review at most once every 30 days
                if (System.currentTimeMillis() - inAppReviewHelper.state.getLastReviewTimestamp() > TimeUnit.DAYS.toMillis(30)) {
                    try {
                        // Falls back to the activity itself when it has no application context.
                        val reviewManager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
                        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                            if (request.isSuccessful) {
                                // The review flow is launched only when the review request
                                // succeeded, using the request's result.
                                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener { launch ->
                                    // The launch time is recorded only on success, so a failed
                                    // launch leaves the last review time unchanged.
                                    if (launch.isSuccessful) {
                                        Timber.d("In-app review flow launched!")
                                        inAppReviewHelper.state.setLastReviewTimestamp(System.currentTimeMillis())
                                    } else {
                                        Timber.d("Error launching in-app review flow")
                                    }
                                }
                            } else {
                                Timber.d("Error launching in-app review flow ${request.exception}")
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown while creating the manager or requesting the flow are
                        // logged and not rethrown.
                        Timber.e(e)
                    }
                }
            }
        }
    }

    /**
     * Returns null for any index outside the list, negative ones included.
     */
    fun getCategoryAt(newCategory: Int) = currentState.categories.getOrNull(index = newCategory)

    /**
     * Uses the category's query when it is non-empty, else its mainCategoryId, else an empty
     * string. The result is cut to its first 100 characters. Example: query "" and mainCategoryId
     * "news" give "news".
     */
    fun getCurrentQuery() =
        (
            getCategoryAt(currentState.selectedCategoryIndex)?.query.takeIf { !it.isNullOrEmpty() }
                ?: getCategoryAt(currentState.selectedCategoryIndex)?.mainCategoryId.orEmpty()
            ).take(100)
    /**
     * Video context is attached only when both a reel has been opened and the selected index
     * points to a category. Otherwise a null list is passed.
     */
    fun sendTrackingEvent(event: TrackingEvent) {
        val videoEventEntity =
            if (currentReel != null && getCategoryAt(currentState.selectedCategoryIndex) != null) {
                VideoEvent.VideoEventEntity(
                    videoCategory = getCategoryAt(currentState.selectedCategoryIndex)?.title.orEmpty(),
                    categoryTypeOfAction = getCurrentQuery(),
                    videoName = currentReel!!.title.orEmpty(),
                    publishedDate = currentReel!!.occurrenceTime?.format(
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
        // Every Seek pauses the data source, whatever its direction, before the event is logged.
        if (event is ReelsEvent.Seek) {
            viewModelScope.launch {
                reelsDataSource.pause()
            }
        }

        @Suppress("UNUSED_VARIABLE")
        val unusedCategory = getCategoryAt(currentState.selectedCategoryIndex)

        Timber.i("trackReelsEvent $event")

        // Noop events are logged but send nothing.
        if (event == ReelsEvent.Noop) {
            return
        }

        when (event) {
            is ReelsEvent.Seek -> {
                when (event.direction) {
                    // NEXT_DOWN is reported as a forward seek and SWIPE_UP as a back seek. Time,
                    // duration and progress are truncated to whole numbers by toInt.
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

                    // A swipe down sends the bare event, with no index or timing.
                    SeekDirection.SWIPE_DOWN -> sendTrackingEvent(TrackingEvent.SwipeDown)

                    SeekDirection.CATEGORY_CHANGED -> Unit
                }
            }

            is ReelsEvent.Opened -> {
                // Set before sendTrackingEvent below, so the Opened event carries this reel's
                // context.
                currentReel = event.reel

                // Starts a new session after a Reset zeroed the start time.
                if (sessionStartTime == 0L) {
                    sessionStartTime = System.currentTimeMillis()
                }

                viewModelScope.launch {
                    // Watch history is saved only when the category has at least one type of
                    // action, and only the first one is stored.
                    getCategoryAt(currentState.selectedCategoryIndex)?.typeOfActions?.firstOrNull()?.let { typeOfActions ->
                        saveViewedReelUseCase.client.saveWatchHistory(
                            WatchHistoryEntity(
                                event.reel.videoId,
                                event.reel.title.orEmpty(),
                                typeOfActions,
                            ),
                        )
                    }
                }

                // Incremented before sending, so the first reel opened after a Reset reports
                // videoCount 1.
                viewedCount++
                sendTrackingEvent(
                    TrackingEvent.Opened(
                        event.reel.videoId,
                        event.reel.title.orEmpty(),
                        currentQuery = getCurrentQuery(),
                        videoCount = viewedCount,
                    ),
                )
                // The review check runs after viewedCount includes this reel.
                viewModelScope.launch { InAppReviewCheck(this@LorvoLixViewModel).check() }
            }

            // The session count is reported first, then both counters are cleared.
            ReelsEvent.Reset -> {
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
                // Sent as a user action, not through sendTrackingEvent, so no video context is
                // attached.
                snowplow.trackUserAction(InteractionEvent.ReelsCategoryClicked(event.toName))
            }
            ReelsEvent.Noop -> Unit
        }
    }
}
