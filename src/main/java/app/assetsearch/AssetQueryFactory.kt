/*
 * Returns a lambda that builds a fresh ReelsFixedSource on every call, using the given arguments
 * plus this search's use case and config.
 */
package app.assetsearch

import app.reels.paging.ReelsFixedSource
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity

fun AssetSearch.assetQueryFactory(
    assetIds: List<String>,
    pageSize: Int,
    query: String?,
    actions: List<AssetInfoEntity>?,
): () -> ReelsFixedSource {
    return {
        ReelsFixedSource(
            assetIds,
            this.useCase,
            this.config,
            pageSize,
            query,
            actions,
        )
    }
}
