package app.assetsearch

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.data.api.AppConfig
import app.data.api.WatchHistoryDao
import app.reels.paging.ReelsCategoryCache
import app.reels.paging.ReelsPagingSource
import app.lorvolix.LorvoLixEntity
import app.zalrodex.MappedReelsFlow
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AssetSearch(
    private val service: WatchHistoryDao,
    val remoteConfig: AppConfig,
    val config: ReelsCategoryCache,
    val useCase: AssetsByQueryUseCase,
) {

    fun search(pageSize: Int, typeOfActions: List<String>, filterFollowedTerms: Boolean): Flow<PagingData<AssetInfoEntity>> {
        // Types form one query, e.g. ["a","b"] gives "(type-of-action:a)OR(type-of-action:b)".
        val query = typeOfActions.joinToString("OR") {
            "(type-of-action:$it)"
        }
        // The first type serves as main category, or an empty string when none are given.
        return pagedFlow(query, pageSize, typeOfActions.firstOrNull() ?: "", filterFollowedTerms)
    }

    fun pagedFlow(query: String, pageSize: Int, mainCategoryId: String, filterFollowedTerms: Boolean): Flow<PagingData<AssetInfoEntity>> {
        // The first load fetches exactly one page, and the next page is requested one item before
        // the end.
        return Pager(
            PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = {
                ReelsPagingSource(
                    useCase,
                    service,
                    pageSize,
                    mainCategoryId,
                    this.config,
                    query,
                    filterFollowedTerms
                )
            }
        ).flow
    }

    /**
     * The reels of one category as the reels screen shows them. A category with its own query is
     * searched by that query (its first type of action as main category); otherwise by its types
     * of action. With REELS_FILTERING_HISTORY_ENABLED, reels seen earlier are filtered out. No
     * category gives no reels.
     */
    fun flow(category: ReelCategoryEntity?): Flow<PagingData<LorvoLixEntity>> {
        if (category == null) return flowOf(PagingData.empty())
        // The page size setting (REELS_PAGINATION_PAGE_SIZE, "10" by default) is nullable here.
        val pageSize = remoteConfig.refreshIntervalSeconds ?: 10
        val filterViewed = remoteConfig.isLoggedInOnly
        val query = category.query
        val assets = if (query != null) {
            pagedFlow(query, pageSize, category.typeOfActions.firstOrNull() ?: "", filterViewed)
        } else {
            search(pageSize, category.typeOfActions, filterViewed)
        }
        return MappedReelsFlow(assets)
    }
}
