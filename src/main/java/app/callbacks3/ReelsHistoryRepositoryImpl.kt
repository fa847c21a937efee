/*
 * Adapts ReelsHistoryDao to the WatchHistoryDao interface by mapping between ReelsHistoryEntity
 * and WatchHistoryEntity, where the stored title corresponds to assetName. All methods suspend on
 * the DAO.
 */
package app.callbacks3

import app.data.api.WatchHistoryDao
import app.reels.history.ReelsHistoryDao
import app.reels.history.ReelsHistoryEntity
import com.pridato.tv2.domain.entities.WatchHistoryEntity

class ReelsHistoryRepositoryImpl(
    private val dao: ReelsHistoryDao
) : WatchHistoryDao {
    override suspend fun getWatchHistoryCount(): Int = dao.countAll()

    override suspend fun getWatchHistory(categoryId: String): List<WatchHistoryEntity> {
        // categoryId in each result is the argument passed in, not a value read from the stored
        // row.
        return dao.getRecentWatched(categoryId).map { entity ->
            WatchHistoryEntity(
                assetId = entity.assetId,
                assetName = entity.title,
                categoryId = categoryId,
                viewedAt = entity.viewedAt
            )
        }
    }

    override suspend fun saveWatchHistory(entity: WatchHistoryEntity) {
        // Copies the fields one to one into the stored row, with assetName becoming title.
        val normalized = ReelsHistoryEntity(
            assetId = entity.assetId,
            title = entity.assetName,
            categoryId = entity.categoryId,
            viewedAt = entity.viewedAt
        )
        dao.insert(normalized)
    }
}
