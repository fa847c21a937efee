/*
 * Backs the reels watching history with one SQLite table through Room. createOpenHelper hands Room
 * a version-3 delegate that creates, drops, opens and validates that table, and stores the
 * identity hash in room_master_table so each later open can compare it. When the database opens,
 * the delegate keeps the handle and starts invalidation tracking; sportDao then builds one DAO on
 * first use and returns it to every later caller. A version-2 database is upgraded by
 * SportDatabase_AutoMigration_2_3_Impl, the one migration getAutoMigrations returns.
 */
package com.pridato.tv2.data.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.reels.history.ReelsHistoryDao
import app.reels.history.ReelsHistoryDaoImpl

/**
 * The Room implementation of [SportDatabase], written in the form room-compiler generates (Room
 * finds it by the name `SportDatabase_Impl`). Schema version 3 holds `reels_watching_history`.
 * `FavouriteUiStateEntity` declares no columns, so no table is made for it.
 */
class SportDatabase_Impl : SportDatabase() {
    /**
     * Volatile so that the unlocked read in sportDao sees a DAO that another thread stored inside
     * the synchronized block.
     */
    @Volatile
    private var _reelsHistoryDao: ReelsHistoryDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 3 is the schema version. The columns checked in onValidateSchema must match both
        // CREATE_REELS_WATCHING_HISTORY and the migration's SQL.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_REELS_WATCHING_HISTORY)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, overwritten
                // each time the tables are created.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `reels_watching_history`")
                // Only the reels table is dropped; any registered callbacks are then told of the
                // destructive migration. mCallbacks may be null when none were added.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The handle is stored and invalidation tracking started before user callbacks
                // run, so onOpen callbacks see a set-up database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // assetId is the sole primary-key column (position 1) and NOT NULL, as is
                // categoryId; title and viewedAt may be null. There are no foreign keys or
                // indices. Any difference from the table read from disk fails the open, and the
                // message shows both shapes.
                val columns = HashMap<String, TableInfo.Column>(4)
                columns["assetId"] = TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                columns["title"] = TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["categoryId"] = TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["viewedAt"] = TableInfo.Column("viewedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val expected = TableInfo("reels_watching_history", columns, HashSet(0), HashSet(0))
                val existing = TableInfo.read(db, "reels_watching_history")
                if (expected != existing) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "reels_watching_history(app.reels.history.ReelsHistoryEntity).\n Expected:\n$expected\n Found:\n$existing"
                    )
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Only reels_watching_history is observed, so only writes to that table notify observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "reels_watching_history")

    override fun clearAllTables() {
        // Throws when called on the main thread. The delete runs in a transaction. Afterwards a
        // full WAL checkpoint runs, then VACUUM, but only when no outer transaction is still open,
        // because SQLite rejects VACUUM inside one.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `reels_watching_history`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(ReelsHistoryDao::class.java to emptyList())

    // The 2 to 3 spec has a no-argument constructor, so the migration makes its own instance and
    // the builder need not be given one.
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = listOf(SportDatabase_AutoMigration_2_3_Impl())

    /**
     * The fast path returns the cached DAO without locking. Otherwise the check is repeated under
     * the lock, so two racing threads still end up sharing one instance.
     */
    override fun sportDao(): ReelsHistoryDao {
        _reelsHistoryDao?.let { return it }
        return synchronized(this) {
            _reelsHistoryDao ?: ReelsHistoryDaoImpl(this).also { _reelsHistoryDao = it }
        }
    }

    private companion object {
        const val IDENTITY_HASH = "6af479a78fbcacf97a616fe368ee9487"
        const val LEGACY_HASH = "6af479a78fbcacf97a616fe368ee9487"
        const val CREATE_REELS_WATCHING_HISTORY =
            "CREATE TABLE IF NOT EXISTS `reels_watching_history` (`assetId` TEXT NOT NULL, `title` TEXT, `categoryId` TEXT NOT NULL, `viewedAt` TEXT, PRIMARY KEY(`assetId`))"
    }
}

/**
 * The 2 to 3 auto-migration: drops `league_ui_states` (as [SportDatabase.LeagueUiStatesMigrationSpec]
 * confirms), makes sure the reels history table exists, then runs the spec's post-migrate hook.
 */
class SportDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
    /**
     * Its onPostMigrate runs after the migration's SQL steps.
     */
    private val callback: AutoMigrationSpec = SportDatabase.LeagueUiStatesMigrationSpec()

    override fun migrate(db: SupportSQLiteDatabase) {
        // The statement has no IF EXISTS, so a version-2 database without league_ui_states makes
        // SQLite raise an error and the migration fails.
        db.execSQL("DROP TABLE `league_ui_states`")
        // IF NOT EXISTS lets this step pass when the table is already there. The SQL must stay
        // identical to CREATE_REELS_WATCHING_HISTORY, or validation fails after the upgrade.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `reels_watching_history` (`assetId` TEXT NOT NULL, `title` TEXT, `categoryId` TEXT NOT NULL, `viewedAt` TEXT, PRIMARY KEY(`assetId`))"
        )
        callback.onPostMigrate(db)
    }
}
