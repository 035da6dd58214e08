/*
 * Persists ServiceData rows in common_service_table, where each row keeps an id and its service
 * bean as text made by a ServiceBeanJson converter. Each write goes through a prepared object
 * built in the constructor and runs inside its own transaction. getAll reads every row back and
 * passes the stored text through the same converter's deserialize. Because insert and read share
 * one converter instance, the stored text format must round-trip through serialize and
 * deserialize.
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

import com.dravator.basic.dao.db.entities.ServiceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommonServiceDaoImpl implements CommonServiceDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ServiceData> __insertionAdapterOfServiceData;

  /**
   * One instance serves both the insert binding and getAll, keeping the written and read formats
   * of the serviceBean column in step.
   */
  public final ServiceBeanJson serviceBeanConverter = new ServiceBeanJson();

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CommonServiceDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfServiceData = new EntityInsertionAdapter<ServiceData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `common_service_table` (`id`,`serviceBean`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceData value) {
        stmt.bindString(1, value.getId());
        final String _tmp;
        // The bean is converted to text before binding, so column 2 always holds the converter's
        // serialized form.
        _tmp = serviceBeanConverter.serialize(value.getServiceBean());
        stmt.bindString(2, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from common_service_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from common_service_table where id = ?";
        return _query;
      }
    };
  }

  /**
   * All rows are inserted in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the whole list back, so a partial batch is never committed.
   * An empty list commits a transaction with no changes, and a row that conflicts on a key
   * replaces the earlier one.
   */
  @Override
  public void insertAll(List<ServiceData> serviceDataList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfServiceData.insert(serviceDataList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it returns to SharedSQLiteStatement for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(String id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Deleting an id with no matching row changes nothing, but the transaction still commits
    // normally.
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
  public List<ServiceData> getAll() {
    final String _sql = "SELECT * from common_service_table";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceBean = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceBean");
      // The list is presized to the cursor's row count. An empty table yields an empty list, not
      // null.
      final List<ServiceData> _result = new ArrayList<ServiceData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ServiceData _item;
        _item = new ServiceData();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfServiceBean);
        // Each stored text is turned back into a service bean by the same converter that wrote it
        // at insert time.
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
