/*
 * Suspend storage for watch history that saves an entry, lists entries by category and counts them
 * all.
 */
package app.data.api

import com.pridato.tv2.domain.entities.WatchHistoryEntity

interface WatchHistoryDao {
    suspend fun saveWatchHistory(history: WatchHistoryEntity)
    suspend fun getWatchHistory(categoryId: String): List<WatchHistoryEntity>
    suspend fun getWatchHistoryCount(): Int
}
