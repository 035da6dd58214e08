/*
 * Reads password records from live_pwd_ver_table, keyed by a live id and a user id together.
 * findLivePwd binds both ids, runs a synchronous select and maps the first matching row into a
 * LivePwdEntity. The constructor also prepares an insert-or-replace adapter over the same three
 * columns.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.entity.LivePwdEntity;

import java.util.Collections;
import java.util.List;

public final class LivePwdDaoImpl implements LivePwdDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LivePwdEntity> __insertionAdapterOfLivePwdEntity;

  public LivePwdDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfLivePwdEntity = new EntityInsertionAdapter<LivePwdEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_pwd_ver_table` (`liveId`,`userId`,`password`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LivePwdEntity value) {
        // Bind indexes follow the column list in createQuery: liveId, then userId, then password.
        stmt.bindString(1, value.getLiveId());
        stmt.bindString(2, value.getUserId());
        stmt.bindString(3, value.getPassword());
      }
    };
  }

  @Override
  public LivePwdEntity findLivePwd(String userId, String liveId) {
    final String _sql = "SELECT * from live_pwd_ver_table where liveId = ? and userId = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The SQL filters on liveId first, so liveId is bound at index 1 even though userId comes
    // first in the method signature. Swapping the two binds would look up a different record.
    _statement.bindString(_argIndex, liveId);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "liveId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final LivePwdEntity _result;
      // Only the first matching row is used; with no match, null is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpLiveId;
        _tmpLiveId = _cursor.getString(_cursorIndexOfLiveId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        // The entity constructor takes userId before liveId, the reverse of the column order read
        // above.
        _result = new LivePwdEntity(_tmpUserId,_tmpLiveId,_tmpPassword);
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
