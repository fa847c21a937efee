/*
 * Runs ReelsHistoryRepositoryImpl on an in-memory Room SportDatabase. It saves watch entries
 * across two categories, with one asset saved twice. It then checks that the row count counts each
 * asset once and that the history for a category returns only the entries watched more than 15
 * minutes ago.
 */
package com.pridato.tv2.data.room

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.callbacks3.ReelsHistoryRepositoryImpl
import com.pridato.tv2.domain.entities.WatchHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReelsHistoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun watchHistoryKeepsOneRowPerAssetAndReturnsOnlyReelsSeenOver15MinutesAgo() = runBlocking {
        // The database lives in memory only; main-thread queries are allowed because runBlocking
        // runs the DAO calls on the test thread.
        val db = Room.inMemoryDatabaseBuilder(context, SportDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val history = ReelsHistoryRepositoryImpl(db.sportDao())

        history.saveWatchHistory(WatchHistoryEntity("a", "Old", "cat", LocalDateTime.now().minusHours(1)))
        history.saveWatchHistory(WatchHistoryEntity("b", "New", "cat", LocalDateTime.now()))
        history.saveWatchHistory(WatchHistoryEntity("c", "Other", "other", LocalDateTime.now().minusHours(1)))
        // Saving "b" again keeps a single row for it, so the count below is 3, not 4.
        history.saveWatchHistory(WatchHistoryEntity("b", "New again", "cat", LocalDateTime.now()))

        assertEquals(3, history.getWatchHistoryCount())
        // In "cat", "a" was watched an hour ago and "b" just now, so only "a" is past 15 minutes;
        // "c" belongs to a different category.
        assertEquals(listOf("a"), history.getWatchHistory("cat").map { it.assetId })
        assertEquals("Old", history.getWatchHistory("cat").single().assetName)
        // Closing the database frees the in-memory database so it does not carry over into other
        // tests.
        db.close()
    }
}
