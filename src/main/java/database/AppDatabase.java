package database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.RecentSearchDao;
import unnamed.RecentlyViewedDao;

/**
 * The app's Room database: the recent reward searches and the recently viewed rewards of the
 * search screen. One instance per application.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    private static Context owner;

    public abstract RecentSearchDao recentSearchDao();

    public abstract RecentlyViewedDao recentlyViewedDao();

    public static synchronized AppDatabase getInstance(Context context) {
        // A new database is built only when called with a different application context.
        // Synchronized so that concurrent first calls build only one.
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = Room.databaseBuilder(owner, AppDatabase.class, "app_database").build();
        }
        return instance;
    }
}
