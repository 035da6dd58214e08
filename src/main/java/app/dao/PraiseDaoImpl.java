/*
 * Records praise entries in nrr_praise_table as id and userId pairs. insert writes one entry with
 * insert-or-replace in its own transaction. findPraise checks for a given pair by returning the
 * matching row or null. Unlike the other lookups here, findPraise accepts null arguments and binds
 * them as SQL NULL.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravator.basic.dao.db.entities.NRRPraiseData;

import java.util.Collections;
import java.util.List;

public final class PraiseDaoImpl implements PraiseDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<NRRPraiseData> __insertionAdapterOfNRRPraiseData;

  public PraiseDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfNRRPraiseData = new EntityInsertionAdapter<NRRPraiseData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `nrr_praise_table` (`id`,`userId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NRRPraiseData value) {
        // Bind order is id then userId, matching the column list in createQuery.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUserId());
      }
    };
  }

  @Override
  public void insert(NRRPraiseData praiseData) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfNRRPraiseData.insert(praiseData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public NRRPraiseData findPraise(String id, String userId) {
    final String _sql = "SELECT * from nrr_praise_table where id = ? and userId = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Because id = NULL is never true in SQL, a null id or a
    // null userId makes the query match no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final NRRPraiseData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // The entity is built from the id alone, and userId is filled in afterwards through its
        // setter.
        _result = new NRRPraiseData(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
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
