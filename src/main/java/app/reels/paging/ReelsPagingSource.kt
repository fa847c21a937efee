/*
 * Pages assets matching a text query into a reels feed, optionally hiding ones already in the
 * category's watch history. Keys are page numbers starting at 1. Each load fetches one page
 * through the use case and adds every fetched id to the shared ReelsCategoryCache. When filtering
 * is on and the query runs out, the final page is rebuilt from watch-history entries whose ids the
 * cache holds.
 */
package app.reels.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.assetsearch.AssetsByQueryUseCase
import app.data.api.WatchHistoryDao
import app.logging.Timber
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import com.pridato.tv2.braderix.domain.repositories.NoItemsInCategory

class ReelsPagingSource(
    private val getAssetsByQueryUseCase: AssetsByQueryUseCase,
    private val watchHistoryRepository: WatchHistoryDao,
    private val pageSize: Int,
    private val categoryId: String,
    private val reelsCategoryCache: ReelsCategoryCache,
    private val queryText: String,
    private val filterViewed: Boolean
) : PagingSource<Int, AssetInfoEntity>() {

    /**
     * Keeps only assets whose id has no match in the category's watch history, scanning the whole
     * history for each asset.
     */
    private suspend fun filterViewedAssets(categoryId: String, assets: List<AssetInfoEntity>): List<AssetInfoEntity> {
        val history = watchHistoryRepository.getWatchHistory(categoryId)
        return assets.filter { asset ->
            history.any { it.assetId == asset.id }.not()
        }
    }

    /**
     * Turns history entries into minimal entities with only id, title and category set. It drops
     * ids absent from the cache, so viewed reels that no load has fetched are left out.
     */
    private suspend fun getViewedReels(categoryId: String): List<AssetInfoEntity> {
        val list = watchHistoryRepository.getWatchHistory(categoryId).map {
            AssetInfoEntity(
                id = it.assetId,
                title = it.assetName,
                description = null,
                typeOfActionId = null,
                categoryId = categoryId,
                defaultImageUrl = null,
                occurrenceTime = null
            )
        }.filter {
            reelsCategoryCache.categories.contains(it.id)
        }
        return list
    }

    /**
     * Reloads near the anchor page: a neighbour with prevKey 2 gives key 3, and one with only
     * nextKey 5 gives 4.
     */
    override fun getRefreshKey(state: PagingState<Int, AssetInfoEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AssetInfoEntity> {
        return try {
            val currentPage = params.key ?: 1 // Start from page 1
            val assets = getAssetsByQueryUseCase(queryText, currentPage, params.loadSize)
            val filteredResult = if (filterViewed) { filterViewedAssets(categoryId = categoryId, assets = assets) } else assets
            // Skips as many pageSize pages as this load covered: page 1 with loadSize 60 and
            // pageSize 20 gives nextKey 4.
            val nextKey = if (assets.isEmpty()) null else currentPage + (params.loadSize / pageSize)
            // An empty first page is an error for the caller, while an empty later page only ends
            // paging.
            if (assets.isEmpty() && currentPage == 1) {
                throw NoItemsInCategory()
            } else {
                // Record the ids of all loaded assets in the cache, including those removed by the filter.
                reelsCategoryCache.categories.addAll(assets.map { it.id }.toSet())
                Timber.forest.debug("Filtering results enabled=$filterViewed items received =${assets.size}, items in result = ${filteredResult.size}")
                // When filtering is enabled and no more assets are loaded, the last page shows the already viewed reels that are in the cache.
                val result = if (nextKey == null && filterViewed) getViewedReels(categoryId) else filteredResult
                LoadResult.Page(
                    data = result,
                    prevKey = if (currentPage == 1) null else currentPage - 1, // No previous key for the first page
                    nextKey = nextKey
                )
            }
        } catch (e: Exception) {
            // Every failure, NoItemsInCategory included, is returned as LoadResult.Error rather
            // than thrown.
            LoadResult.Error(e)
        }
    }
}
