/*
 * Defines one row of reels_watching_history keyed by assetId, so inserting the same asset again
 * replaces its title, category and viewedAt.
 */
package app.reels.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "reels_watching_history")
data class ReelsHistoryEntity(
    @PrimaryKey val assetId: String,
    val title: String?,
    @ColumnInfo(name = "categoryId") val categoryId: String,
    @ColumnInfo(name = "viewedAt") val viewedAt: LocalDateTime?
)
