package app.reels.paging

import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import com.pridato.tv2.braderix.domain.models.ReelsListEntity

interface ReelsRemoteSource {
    /** The reels list with this id, or null when it can't be fetched. */
    suspend fun getListDetails(listId: String): ReelsListEntity?
    /**
     * Paging position comes only from pageKey and pageSize passed on each call.
     */
    suspend fun fetchAssets(query: String, pageKey: Int, pageSize: Int): List<AssetInfoEntity>?
}
