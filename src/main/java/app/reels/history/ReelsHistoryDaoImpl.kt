/*
 * Implements ReelsHistoryDao against a RoomDatabase, and each suspend method hands a Callable to
 * CoroutinesRoom.execute. Inserts go through an EntityInsertionAdapter inside an explicit
 * transaction. The two reads acquire a pooled RoomSQLiteQuery, bind their arguments and read the
 * cursor, then release the query. The datetime text written by the adapter is the same format
 * RecentHistoryCallable parses back.
 */
package app.reels.history

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import converters.Converters
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Callable

class ReelsHistoryDaoImpl(
    val __db: RoomDatabase,
) : ReelsHistoryDao {
    private val __converters: Converters = Converters()

    /**
     * Binds the fields to the statement's 1-based placeholders in the column order of createQuery.
     * REPLACE overwrites an existing row that has the same assetId.
     */
    private val __insertAdapterOfReelsHistoryEntity: EntityInsertionAdapter<ReelsHistoryEntity> =
        object : EntityInsertionAdapter<ReelsHistoryEntity>(__db) {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `reels_watching_history` (`assetId`,`title`,`categoryId`,`viewedAt`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: ReelsHistoryEntity) {
                statement.bindString(1, entity.assetId)
                val _tmpTitle: String? = entity.title
                if (_tmpTitle == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpTitle)
                }
                statement.bindString(3, entity.categoryId)
                val _tmpViewedAt: LocalDateTime? = entity.viewedAt
                // Formats viewedAt as ISO local date-time text with a T separator, which SQLite's
                // datetime() in getRecentWatched accepts for the comparison.
                val _tmp: String? = if (_tmpViewedAt == null) null else DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(_tmpViewedAt)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmp)
                }
            }
        }

    override suspend fun insert(item: ReelsHistoryEntity) {
        // The true flag marks this as a transactional write for Room. endTransaction in finally
        // rolls back if insert throws before setTransactionSuccessful.
        return CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertAdapterOfReelsHistoryEntity.insert(item)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun getRecentWatched(categoryId: String): List<ReelsHistoryEntity> {
        // With 'localtime', the cutoff is 15 minutes before the device's local time, matching the
        // zone-less values that are stored. For example, at 10:20 a row viewed at 10:00 is
        // returned and one viewed at 10:10 is not.
        val _sql: String = "SELECT * FROM reels_watching_history WHERE categoryId = ? AND datetime(viewedAt) < datetime('now', '-15 minutes', 'localtime')"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        val _argIndex: Int = 1
        _statement.bindString(_argIndex, categoryId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, RecentHistoryCallable(this, _statement))
    }

    override suspend fun countAll(): Int {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM reels_watching_history", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable {
            val _cursor = query(__db, _statement, false, null)
            try {
                // COUNT(*) without GROUP BY yields one row, so the 0 fallback only covers an empty
                // cursor.
                if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }
}
