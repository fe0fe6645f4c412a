/*
 * Backs HomeDao with Room's helpers on one database. The constructor prepares an insertion adapter
 * and a shared delete statement. insert and deleteAll each run in their own transaction. getDeals
 * returns LiveData that reruns the single-row query whenever the DashboardDealsData table is
 * invalidated, and the columns are bound and read under the same names the insert statement lists.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import alraro.esaad.ae.esaad_alraro.data.model.DashboardDealsData;

/** Room's implementation of HomeDao. */
public final class HomeDao_Impl implements HomeDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the binding from fields to its placeholders.
   */
  private final EntityInsertionAdapter<DashboardDealsData> __insertionAdapterOfDashboardDealsData;

  /**
   * One compiled DELETE reused across calls, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashboardDealsData = new EntityInsertionAdapter<DashboardDealsData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL. OR ABORT makes a constraint clash fail the insert
        // with an exception.
        return "INSERT OR ABORT INTO `DashboardDealsData` (`id`,`bannerDeals`,`countNewDeals`,`backgroundImage`,`countFeaturedDeals`,`newDeals`,`featuredDeals`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DashboardDealsData value) {
        stmt.bindLong(1, value.id);
        // The order must match the column list: bannerDeals binds to 2, featuredDeals to 7.
        String[] texts = {value.bannerDeals, value.countNewDeals, value.backgroundImage, value.countFeaturedDeals, value.newDeals, value.featuredDeals};
        for (int i = 0; i < texts.length; i++) {
          if (texts[i] == null) {
            // Null strings are bound as SQL NULL rather than skipped, so every placeholder gets a
            // value.
            stmt.bindNull(i + 2);
          } else {
            stmt.bindString(i + 2, texts[i]);
          }
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DashboardDealsData";
      }
    };
  }

  @Override
  public void insert(final DashboardDealsData deals) {
    __db.assertNotSuspendingTransaction();
    // If setTransactionSuccessful is never reached, the endTransaction in finally rolls back, so a
    // failed insert leaves nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDashboardDealsData.insert(deals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<DashboardDealsData> getDeals() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DashboardDealsData ORDER BY id DESC LIMIT 1", 0);
    // The false flag means the query runs outside a transaction. The callable reruns on each
    // change to the listed table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DashboardDealsData"}, false, new Callable<DashboardDealsData>() {
      @Override
      public DashboardDealsData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields null rather than an empty object.
          if (!_cursor.moveToFirst()) return null;
          final DashboardDealsData _result = new DashboardDealsData();
          // Each column is found by name, so a missing column throws instead of reading the wrong
          // index.
          _result.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
          _result.bannerDeals = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bannerDeals"));
          _result.countNewDeals = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countNewDeals"));
          _result.backgroundImage = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage"));
          _result.countFeaturedDeals = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countFeaturedDeals"));
          _result.newDeals = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "newDeals"));
          _result.featuredDeals = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "featuredDeals"));
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is collected, since every rerun needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
