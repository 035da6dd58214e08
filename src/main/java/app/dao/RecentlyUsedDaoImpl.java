/*
 * Keeps recently used services in recently_used_service_table, each row an id plus its service
 * bean stored as text by a ServiceBeanJson converter. insert writes one entry with
 * insert-or-replace in its own transaction. deleteById removes a row through a shared prepared
 * statement. getAll reads all rows back in cursor order and deserializes each stored bean. The
 * same converter instance is used for both writing and reading.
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

import app.dao.entity.ServiceBeanJson;

import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecentlyUsedDaoImpl implements RecentlyUsedDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RecentlyUsedServiceData> __insertionAdapterOfRecentlyUsedServiceData;

  public final ServiceBeanJson serviceBeanConverter = new ServiceBeanJson();

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public RecentlyUsedDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfRecentlyUsedServiceData = new EntityInsertionAdapter<RecentlyUsedServiceData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recently_used_service_table` (`id`,`serviceBean`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyUsedServiceData value) {
        stmt.bindString(1, value.getId());
        final String _tmp;
        // The bean is serialized before binding, so column 2 holds the converter's text form,
        // which getAll later reverses.
        _tmp = serviceBeanConverter.serialize(value.getServiceBean());
        stmt.bindString(2, _tmp);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from recently_used_service_table where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(RecentlyUsedServiceData recentlyUsedData) {
    // The single insert runs inside its own transaction. An exception skips
    // setTransactionSuccessful, so nothing is committed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfRecentlyUsedServiceData.insert(recentlyUsedData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired for each call and released in the outer finally, after
    // endTransaction, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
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
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<RecentlyUsedServiceData> getAll() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT * from recently_used_service_table";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceBean = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceBean");
      // Presized to the cursor's row count. An empty table gives an empty list rather than null.
      final List<RecentlyUsedServiceData> _result = new ArrayList<RecentlyUsedServiceData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentlyUsedServiceData _item;
        _item = new RecentlyUsedServiceData();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfServiceBean);
        // The stored text goes back through the same converter instance that serialized it in the
        // insertion adapter.
        _item.setServiceBean(serviceBeanConverter.deserialize(_tmp));
        _result.add(_item);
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
