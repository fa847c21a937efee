/*
 * Maps Room query results into ReelsHistoryEntity objects, one per cursor row, for
 * ReelsHistoryDaoImpl.getRecentWatched to run through CoroutinesRoom. The callable owns the bound
 * query. call() opens a cursor on the DAO's database and maps the columns by name. It then closes
 * the cursor and releases the query even when mapping throws, so each instance can be called only
 * once.
 */
package app.reels.history

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Callable

class RecentHistoryCallable(
  private val dao: ReelsHistoryDaoImpl,
  private val query: RoomSQLiteQuery,
) : Callable<List<ReelsHistoryEntity>> {
  override fun call(): List<ReelsHistoryEntity> {
    val cursor = query(dao.__db, query, false, null)
    try {
      // Column indexes are looked up once by name, so the column order of SELECT * does not
      // matter. A missing column throws before any row is read.
      val assetIdIndex = getColumnIndexOrThrow(cursor, "assetId")
      val titleIndex = getColumnIndexOrThrow(cursor, "title")
      val categoryIdIndex = getColumnIndexOrThrow(cursor, "categoryId")
      val viewedAtIndex = getColumnIndexOrThrow(cursor, "viewedAt")
      val pojoCount = cursor.count
      val pojoArray = ArrayList<ReelsHistoryEntity>(pojoCount)
      while (cursor.moveToNext()) {
        val item: ReelsHistoryEntity
        val tmpAssetId: String
        tmpAssetId = cursor.getString(assetIdIndex)
        val tmpTitle: String?
        if (cursor.isNull(titleIndex)) {
          tmpTitle = null
        } else {
          tmpTitle = cursor.getString(titleIndex)
        }
        val tmpCategoryId: String
        tmpCategoryId = cursor.getString(categoryIdIndex)
        val tmpViewedAt: LocalDateTime?
        if (cursor.isNull(viewedAtIndex)) {
          tmpViewedAt = null
        } else {
          val tmp: String?
          tmp = cursor.getString(viewedAtIndex)
          // viewedAt is stored as ISO_LOCAL_DATE_TIME text, and text that does not parse throws
          // DateTimeParseException out of call().
          tmpViewedAt = if (tmp == null) null else LocalDateTime.parse(tmp, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        }
        item = ReelsHistoryEntity(
          assetId = tmpAssetId,
          title = tmpTitle,
          categoryId = tmpCategoryId,
          viewedAt = tmpViewedAt,
        )
        pojoArray.add(item)
      }
      return pojoArray
    } finally {
      cursor.close()
      query.release()
    }
  }
}
