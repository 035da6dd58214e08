/*
 * Provides Room-style data access for attention_table rows. Each row is a TaggedValue whose code
 * is stored in the type column and whose message is stored in the id column. The constructor
 * builds three reusable SQL objects over one RoomDatabase: an insert-or-replace adapter, a
 * delete-by-id adapter and a delete-everything statement. findAttention binds both keys, runs a
 * synchronous select and maps at most one row back into a TaggedValue.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.entity.TaggedValue;

import java.util.Collections;
import java.util.List;

public final class AttentionDaoImpl implements AttentionDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TaggedValue> __insertionAdapterOfTaggedValue;

  public final EntityDeletionOrUpdateAdapter<TaggedValue> __deletionAdapterOfTaggedValue;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AttentionDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Bind order must match the column list: index 1 takes the code into type and index 2 takes
    // the message into id. On a key conflict, SQLite replaces the old row instead of failing.
    this.__insertionAdapterOfTaggedValue = new EntityInsertionAdapter<TaggedValue>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `attention_table` (`type`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaggedValue value) {
        stmt.bindLong(1, value.getCode());
        stmt.bindString(2, value.getMessage());
      }
    };
    // The delete matches on id alone, so the value bound is the entity's message, not its code.
    this.__deletionAdapterOfTaggedValue = new EntityDeletionOrUpdateAdapter<TaggedValue>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `attention_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaggedValue value) {
        stmt.bindString(1, value.getMessage());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attention_table";
        return _query;
      }
    };
  }

  @Override
  public TaggedValue findAttention(int type, String id) {
    final String _sql = "SELECT * from attention_table where type = ? and id = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindString(_argIndex, id);
    // This is Room's guard against running this blocking call from inside a suspending
    // transaction. The query itself runs synchronously on the caller's thread.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final TaggedValue _result;
      // Only the first row is read. With no match the result is null, e.g. findAttention(3, "x")
      // returns null when no row has type 3 and id "x".
      if(_cursor.moveToFirst()) {
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result = new TaggedValue(_tmpCode,_tmpMessage);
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
