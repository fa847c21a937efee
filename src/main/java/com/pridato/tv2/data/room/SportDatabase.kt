/*
 * Room database for the favourites UI state and reels history tables, exposing one DAO and
 * registering shared type converters.
 */
package com.pridato.tv2.data.room

import converters.Converters
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteTable
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import app.favourites.db.FavouriteUiStateEntity
import app.reels.history.ReelsHistoryDao
import app.reels.history.ReelsHistoryEntity

/**
 * Schema version 3; version-2 databases upgrade through the automatic migration configured with
 * the nested spec.
 */
@Database(
    entities = [
        FavouriteUiStateEntity::class,
        ReelsHistoryEntity::class,
    ],
    version = 3,
    autoMigrations = [
        AutoMigration(from = 2, to = 3, spec = SportDatabase.LeagueUiStatesMigrationSpec::class)
    ]
)
@TypeConverters(Converters::class)
abstract class SportDatabase : RoomDatabase() {
    abstract fun sportDao(): ReelsHistoryDao

    /**
     * Drops league_ui_states during the 2-to-3 migration, since no listed entity maps that table.
     */
    @DeleteTable(tableName = "league_ui_states")
    class LeagueUiStatesMigrationSpec : AutoMigrationSpec
}
