/*
 * Implements SuccessStoriesDao over the given RoomDatabase. The constructor builds one insert
 * adapter and one shared delete statement. Each write runs in its own transaction and must not be
 * called inside a suspending transaction. getStories returns LiveData whose query reruns whenever
 * success_stories_data changes, copying each column into the matching public field of a new
 * SuccessStory.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory;

/** Room's implementation of SuccessStoriesDao. */
public final class SuccessStoriesDao_Impl implements SuccessStoriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SuccessStory> __insertionAdapterOfSuccessStory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SuccessStoriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuccessStory = new EntityInsertionAdapter<SuccessStory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a story whose id already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `success_stories_data` (`id`,`title`,`image`,`images`,`youtubeLink`,`shortDescription`,`longDescription`,`date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuccessStory value) {
        // Parameter 1 is the id and the seven text fields follow in column order, so text i binds
        // to parameter i + 2: title (i = 0) to 2 and date (i = 6) to 8. A null text binds SQL NULL
        // instead of calling bindString.
        stmt.bindLong(1, value.id);
        String[] texts = {value.title, value.image, value.images, value.youtubeLink, value.shortDescription, value.longDescription, value.date};
        for (int i = 0; i < texts.length; i++) {
          if (texts[i] == null) {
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
        return "DELETE FROM success_stories_data";
      }
    };
  }

  @Override
  public void insert(final List<SuccessStory> stories) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
    // skipped and none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuccessStory.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // returned even when the delete throws.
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
  public LiveData<List<SuccessStory>> getStories() {
    // The query has zero bind arguments; it lives as long as the LiveData and is released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM success_stories_data ORDER BY id DESC", 0);
    // false runs the query outside a transaction; the table list tells the invalidation tracker
    // which writes rerun call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"success_stories_data"}, false, new Callable<List<SuccessStory>>() {
      @Override
      public List<SuccessStory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SuccessStory> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuccessStory _item = new SuccessStory();
            // Columns are looked up by name, so a missing column throws instead of reading a wrong
            // one.
            _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
            _item.title = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title"));
            _item.image = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image"));
            _item.images = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "images"));
            _item.youtubeLink = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeLink"));
            _item.shortDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription"));
            _item.longDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription"));
            _item.date = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date"));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
