package app.data.api

import com.pridato.tv2.domain.entities.WatchHistoryEntity

import java.io.Serializable

interface WatchHistoryDao {
    suspend fun saveWatchHistory(history: WatchHistoryEntity)
    /**
     * The result is nullable and typed only as Serializable, so callers must cast it.
     */
    suspend fun getWatchHistory(contentId: String): Serializable?
    suspend fun getWatchHistoryCount(): Int
}
