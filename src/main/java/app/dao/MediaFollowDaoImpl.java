/*
 * Keeps MediaFollowData ids in a one-column table, media_follow_table. Inserts use an
 * insert-or-replace adapter, so storing an id again conflicts and replaces if id is the key. The
 * two deletes are shared prepared statements that each call acquires and releases. findById
 * reports whether an id is present by returning its row or null. Every write runs inside its own
 * transaction on the caller's thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravator.basic.dao.model.response.user.MediaFollowData;

import java.util.Collections;
import java.util.List;

public final class MediaFollowDaoImpl implements MediaFollowDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MediaFollowData> __insertionAdapterOfMediaFollowData;

  /**
   * Deletes the row whose id matches the single bound argument; used by deleteById.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByIdPost;

  /**
   * Deletes every row of the table; used by deleteAll.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePost;

  public MediaFollowDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfMediaFollowData = new EntityInsertionAdapter<MediaFollowData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `media_follow_table` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaFollowData value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByIdPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from media_follow_table where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from media_follow_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<MediaFollowData> mediaFollowDataList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfMediaFollowData.insert(mediaFollowDataList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(MediaFollowData mediaFollowData) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfMediaFollowData.insert(mediaFollowData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    database.assertNotSuspendingTransaction();
    // Each acquire must be paired with a release. The release in the outer finally returns the
    // statement to its pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdPost.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByIdPost.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Runs the unfiltered delete inside a transaction. On an already empty table this commits with
    // no rows changed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  @Override
  public MediaFollowData findById(String id) {
    final String _sql = "SELECT * from media_follow_table where id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final MediaFollowData _result;
      // Presence check: findById("abc") returns a MediaFollowData holding "abc" if that row
      // exists, otherwise null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new MediaFollowData(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
