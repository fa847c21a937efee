/*
 * Keeps the pager's state and turns the current ReelSource into a paged stream of reels. An Init
 * event stores the source and the starting index in the UI state. reelsFlow watches that state and
 * switches to the stream that matches the source: a category search, a fixed list of ids, a
 * playlist loaded from a repository, or paged favourites. The id-based and playlist cases share
 * createFlow, which builds an androidx Pager over an asset-query paging source.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

import analytics.events.InteractionEvent
import app.assetsearch.assetQueryFactory
import app.assetsearch.AssetSearch
import app.assetsearch.AssetsByQueryUseCase
import app.assetsearch.RepositoryHolder
import app.tracking.TrackingController
import app.lorvolix.LorvoLixEntity
import app.zalrodex.MappedReelsFlow
import app.zalrodex.VideoPagerViewState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import compose.state.BaseComposeViewModel
import favourites.data.FavouriteReelsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import app.logging.Timber

class VideoPagerViewModel(
    private val favouriteReelsRepository: FavouriteReelsRepository,
    private val getListPageStreamUseCase: AssetSearch,
    private val getReelsListUseCase: RepositoryHolder,
    private val getAssetsByQueryUseCase: AssetsByQueryUseCase,
    private val snowplowTrackingController: TrackingController
) : BaseComposeViewModel<VideoPagerViewState, VideoPagerEvent, Nothing>() {

    /**
     * reelsType starts null so that reelsFlow emits nothing before Init.
     */
    override fun createInitialState(): VideoPagerViewState {
        return VideoPagerViewState(
            selectedIndex = 0,
            reelsType = null
        )
    }

    /**
     * Loads the playlist details, copies its elements into a mutable list, and then pages over
     * that list together with the playlist's query. For example, with a playlist of [a, b] and
     * firstReelId c, the list becomes [c, a, b].
     */
    private suspend fun getPredefinedReelsList(reelList: ReelSource.ReelsList): Flow<PagingData<LorvoLixEntity>> {
        val assetsFromList = reelList.firstReelId
        return getReelsListUseCase.repository.getListDetails(listId = reelList.listId).let { reelsListEntity ->
            val list = arrayListOf<AssetInfoEntity>()
            reelsListEntity?.elements?.let {
                // A null playlist or null elements leaves the list empty instead of failing.
                list.addAll(it)
            }
            // Put the selected reel first when the playlist does not contain it
            if (!assetsFromList.isNullOrEmpty()) {
                val isAssetInList = list.any { currentAsset -> currentAsset.id == assetsFromList }
                if (isAssetInList.not()) {
                    Timber.d("Reel asset is not in playlist assetId=$assetsFromList, playlistId = ${reelList.listId}")
                    // Inserting at index 0 shifts the playlist's own elements down, so the fetched
                    // reel opens first.
                    list.addAll(0, getAssetsByQueryUseCase.withIds(listOf(assetsFromList)))
                }
            }
            // No asset ids are passed here, because the assets are already resolved and go in as
            // actions.
            return@let createFlow(query = reelsListEntity?.query, assetIds = emptyList(), assets = list)
        }
    }


    override suspend fun handleAction(action: VideoPagerEvent) {
        when (action) {
            is VideoPagerEvent.Init -> {
                // Only saved reels carry a starting position, and every other source starts at
                // page 0.
                val initialPosition = when (action.sourceType) {
                    is ReelSource.SavedReels -> action.sourceType.selectedIndex
                    else -> 0
                }
                // Setting reelsType is what makes reelsFlow emit, because it drops states whose
                // reelsType is null.
                updateState {
                    copy(
                        reelsType = action.sourceType,
                        selectedIndex = initialPosition
                    )
                }
            }

            is VideoPagerEvent.OnCurrentPageChanged -> {
                // The tracking call takes no page data from the event.
                snowplowTrackingController.trackUserAction(InteractionEvent.ReelsSaveVideoClicked)
            }
        }
    }

    /**
     * flatMapLatest cancels the stream of the previous source whenever a new reelsType arrives, so
     * only the newest source is collected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val reelsFlow = uiState
        .mapNotNull { it.reelsType }
        .flatMapLatest {
            // The when covers the four ReelSource subtypes with no else branch, so a new subtype
            // will not compile until it gets a case here.
            when (val reelSource = it) {
                is ReelSource.ReelsCategory -> MappedReelsFlow(getListPageStreamUseCase.search(20, listOf(reelSource.categoryId), false))
                is ReelSource.Predefined -> createFlow(query = null, reelSource.items, null)
                is ReelSource.ReelsList -> {
                    getPredefinedReelsList(reelList = reelSource)
                }

                is ReelSource.SavedReels -> favouriteReelsRepository.pagedFavourites()
            }
        }


    fun createFlow(
        query: String?,
        assetIds: List<String>,
        assets: List<AssetInfoEntity>? = emptyList()
    ): MappedReelsFlow {
        // The page size setting (REELS_PAGINATION_PAGE_SIZE, "10" by default) is nullable in AppConfig.
        val pageSize = getListPageStreamUseCase.remoteConfig.refreshIntervalSeconds ?: 10
        val pagingSourceFactory = getListPageStreamUseCase.assetQueryFactory(
            assetIds = assetIds,
            pageSize = pageSize,
            query = query,
            actions = assets
        )
        // With a page size of 10, the first load fetches 10 items, which replaces Paging's default
        // of three pages. The next page is requested when the pager is one item from the end, and
        // no null placeholders are shown.
        val pager = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = pagingSourceFactory
        )
        return MappedReelsFlow(source = pager.flow)
    }
}
