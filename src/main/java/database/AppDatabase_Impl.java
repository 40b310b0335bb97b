/*
 * Supplies Room with the schema and DAOs behind AppDatabase. createOpenHelper creates both tables
 * at version 1, and the invalidation tracker watches the same two table names. Each DAO getter
 * builds its implementation once and then returns it.
 */
package database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.RecentSearchDao;
import unnamed.RecentSearchDaoImpl;
import unnamed.RecentlyViewedDao;
import unnamed.RecentlyViewedDaoImpl;

/**
 * The implementation of AppDatabase that Room's builder looks up by name, as its annotation
 * processor would write it (no processor runs in this build): the two tables and their DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Created lazily by the synchronized getters below and reused after that.
     */
    private RecentSearchDao recentSearchDao;
    private RecentlyViewedDao recentlyViewedDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1. onCreate runs only for a new database file, and IF NOT EXISTS keeps a
        // rerun harmless.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // search_query is the primary key, so a given query text can appear in only one
                // row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recently_searched_rewards` (`search_query` TEXT NOT NULL, "
                        + "`created_at` INTEGER NOT NULL, PRIMARY KEY(`search_query`))");
                // There is one row per reward pk, and all four columns are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recently_viewed_rewards` (`pk` INTEGER NOT NULL, "
                        + "`created_time` INTEGER NOT NULL, `reward_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, PRIMARY KEY(`pk`))");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the created tables for change notifications to reach observers of
        // either table.
        return new InvalidationTracker(this, "recently_searched_rewards", "recently_viewed_rewards");
    }

    @Override
    public void clearAllTables() {
        // Empties both tables but keeps their schema.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `recently_searched_rewards`");
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `recently_viewed_rewards`");
    }

    @Override
    public synchronized RecentSearchDao recentSearchDao() {
        // The getter is synchronized, so concurrent first calls still build only one instance.
        if (recentSearchDao == null) {
            recentSearchDao = new RecentSearchDaoImpl(this);
        }
        return recentSearchDao;
    }

    @Override
    public synchronized RecentlyViewedDao recentlyViewedDao() {
        if (recentlyViewedDao == null) {
            recentlyViewedDao = new RecentlyViewedDaoImpl(this);
        }
        return recentlyViewedDao;
    }
}
