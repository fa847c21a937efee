package app.assetsearch

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.data.api.AppConfig
import app.data.api.WatchHistoryDao
import app.reels.paging.ReelsCategoryCache
import app.reels.paging.ReelsPagingSource
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import kotlinx.coroutines.flow.Flow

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
}
