package repository

import app.reels.paging.ReelsRemoteSource
import app.braderix.api.ContentDiscoveryApi
import com.pridato.tv2.braderix.data.dto.requests.SortingType
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import com.pridato.tv2.braderix.domain.models.ReelsListEntity

class ContentDiscoveryRepositoryImpl(
    private val remote: ContentDiscoveryApi
) : ReelsRemoteSource {
    override suspend fun fetchAssetsByQuery(
        listId: String,
        offset: Int,
        limit: Int
    ): List<AssetInfoEntity>? {
        // Fetch and mapping failures are logged and become null, while a successful empty response
        // gives an empty list.
        return runCatching {
            remote.fetchAssets(
                listId = listId,
                offset = offset,
                limit = limit,
                sorting = SortingType.EVENT_OCCURRENCE_DESC.value
            )
        }.mapCatching {
            it.data.map { data -> data.toEntity() }
        }.onFailure {
            ja.a_2.a.e(it)
        }.getOrElse { null }
    }

    override suspend fun getListDetails(listId: String): ReelsListEntity? {
        return runCatching {
            // Only the first item is used; empty data yields null without counting as a failure.
            remote.fetchList(listId).data.firstOrNull()
        }.mapCatching {
            it?.toEntity()
        }.onFailure {
            ja.a_2.a.e(it)
        }.getOrNull()
    }
}
