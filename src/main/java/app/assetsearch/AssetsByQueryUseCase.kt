/*
 * Fetches assets from the remote source by search query, giving an empty list for a null result,
 * and can look assets up by a list of ids.
 */
package app.assetsearch

import app.reels.paging.ReelsRemoteSource
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity

class AssetsByQueryUseCase(
    private val repository: ReelsRemoteSource,
) {
    suspend operator fun invoke(searchQuery: String, pageNr: Int, pageSize: Int) : List<AssetInfoEntity> {
        return repository.fetchAssets(searchQuery, pageNr, pageSize) ?: emptyList()
    }

    suspend fun withIds(assetsField: List<String>): List<AssetInfoEntity> {
        // For example, ids a and b give "(id:a)OR(id:b)".
        val q = assetsField.joinToString("OR") { "(id:$it)" }
        // One page sized to the id count; duplicate ids keep the last asset.
        val assets = this.invoke(q, 1, assetsField.size).associateBy {
            it.id
        }
        // Keeps the caller's order, dropping ids that were not returned.
        return assetsField.mapNotNull {
            assets[it]
        }
    }
}
