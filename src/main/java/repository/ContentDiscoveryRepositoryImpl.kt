/*
 * Loads asset pages and list details from the content discovery API and maps the responses to
 * domain entities. Any thrown error is logged and turned into a null result.
 */
package repository

import app.reels.paging.ReelsRemoteSource
import app.braderix.api.ContentDiscoveryApi
import app.logging.Timber
import com.pridato.tv2.braderix.data.dto.requests.SortingType
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import com.pridato.tv2.braderix.domain.models.ReelsListEntity

class ContentDiscoveryRepositoryImpl(
    private val remote: ContentDiscoveryApi
) : ReelsRemoteSource {
    override suspend fun fetchAssets(
        query: String,
        pageKey: Int,
        pageSize: Int
    ): List<AssetInfoEntity>? {
        return runCatching {
            // Assets are requested sorted by event occurrence in descending order, with pageKey
            // used as the page number.
            remote.fetchAssets(
                query = query,
                number = pageKey,
                size = pageSize,
                sort = SortingType.EVENT_OCCURRENCE_DESC.value
            )
        }.mapCatching {
            it.data.map { data -> data.toEntity() }
        }.onFailure {
            Timber.forest.error(it)
        }.getOrElse { null }
    }

    override suspend fun getListDetails(listId: String): ReelsListEntity? {
        return runCatching {
            // Only the first list in the response is used, and an empty response yields null
            // without an error.
            remote.fetchList(listId).data.firstOrNull()
        }.mapCatching {
            it?.toEntity()
        }.onFailure {
            Timber.forest.error(it)
        }.getOrNull()
    }
}
