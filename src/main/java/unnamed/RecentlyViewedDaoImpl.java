/*
 * Writes and reads the recently viewed rewards through Room. The constructor builds an insertion
 * adapter whose INSERT OR REPLACE statement binds a reward's four fields, so a row whose pk
 * already exists is overwritten. insert runs that adapter synchronously in a transaction on the
 * calling thread. getLast5ViewedRewards builds a query and hands it to CoroutinesRoom, which runs
 * it and resumes the continuation with the mapped list.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The recently viewed rewards (table recently_viewed_rewards), in the form of Room's generated
 * DAOs such as RecentSearchDaoImpl: viewing a reward again replaces its row.
 */
public final class RecentlyViewedDaoImpl implements RecentlyViewedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentlyViewedReward> __insertionAdapterOfRecentlyViewedReward;

  public RecentlyViewedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyViewedReward = new EntityInsertionAdapter<RecentlyViewedReward>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recently_viewed_rewards` (`pk`,`created_time`,`reward_name`,`image_url`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyViewedReward value) {
        // The binding order follows the column list in createQuery: pk, created_time, reward_name,
        // image_url.
        stmt.bindLong(1, value.pk);
        stmt.bindLong(2, value.createdTime);
        stmt.bindString(3, value.rewardName);
        stmt.bindString(4, value.imageUrl);
      }
    };
  }

  @Override
  public void insert(final RecentlyViewedReward reward) {
    // The row is committed only if the insert returns normally; an exception skips
    // setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentlyViewedReward.insert(reward);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getLast5ViewedRewards(final Continuation<? super List<RecentlyViewedReward>> continuation) {
    // Sorts newest first by created_time and returns at most five rows; the 0 means the query
    // binds no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recently_viewed_rewards ORDER BY created_time DESC limit 5", 0);
    // false: the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The cursor's row count sizes the list; no rows gives an empty list, not null.
        final List<RecentlyViewedReward> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Columns are found by name, so the mapping does not depend on the table's column order;
          // a missing column throws.
          _result.add(new RecentlyViewedReward(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pk")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "created_time")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "reward_name")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image_url"))));
        }
        return _result;
      } finally {
        // Runs even when mapping throws, so the cursor is closed and the statement goes back to
        // Room's pool.
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }
}
