/*
 * Declares the Room operations on reels_watching_history. getRecentWatched returns a category's
 * rows viewed more than 15 minutes before local now; rows with a null viewedAt never match.
 */
package app.reels.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReelsHistoryDao {


    @Query("SELECT * FROM reels_watching_history WHERE categoryId = :categoryId AND datetime(viewedAt) < datetime('now', '-15 minutes', 'localtime')")
    suspend fun getRecentWatched(categoryId: String): List<ReelsHistoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ReelsHistoryEntity)

    @Query("SELECT COUNT(*) FROM reels_watching_history")
    suspend fun countAll(): Int
}
