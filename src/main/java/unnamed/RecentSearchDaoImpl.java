package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchDaoImpl implements RecentSearchDao {
  public final LocalDatabase __db;

  public final InsertAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  public final SharedStatement __preparedStmtOfDeleteAll;

  public RecentSearchDaoImpl(LocalDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new InsertAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recently_searched_rewards` (`search_query`,`created_at`) VALUES (?,?)";
      }

      @Override
      public void bind(StatementWrapper stmt, RecentSearch value) {
        if (value.searchQuery == null) {
          stmt.program.bindNull(1);
        } else {
          stmt.program.bindString(1, value.searchQuery);
        }
        stmt.program.bindLong(2, value.createdAt);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recently_searched_rewards";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RecentSearch recentSearch,
      final CoroutineContinuation<? super Long> continuation) {
    return DatabaseCoroutines.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRecentSearch.insertAndReturnId(recentSearch);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final CoroutineContinuation<? super UnitResult> continuation) {
    return DatabaseCoroutines.execute(__db, true, new Callable<UnitResult>() {
      @Override
      public UnitResult call() throws Exception {
        final StatementWrapper _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.statement.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return UnitResult.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecentSearches(final CoroutineContinuation<? super List<RecentSearch>> continuation) {
    final String _sql = "SELECT * FROM recently_searched_rewards ORDER BY created_at DESC limit 8";
    final PooledQuery _statement = PooledQuery.acquire(_sql, 0);
    return DatabaseCoroutines.execute(__db, false, new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSearchQuery = CursorColumns.getColumnIndexOrThrow(_cursor, "search_query");
          final int _cursorIndexOfCreatedAt = CursorColumns.getColumnIndexOrThrow(_cursor, "created_at");
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(_cursorIndexOfSearchQuery);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result.add(new RecentSearch(_item, _tmpCreatedAt));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
