/*
 * Writes XaRecentlyUsedServiceData rows into xa_recently_used_service_table; this class has no
 * query methods. Two converters turn the mini program bean and the service bean into text before
 * binding, so each row stores four values: id, userId and the two serialized beans. insert runs
 * one insert-or-replace inside its own transaction.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.entity.MiniProgramJson;
import app.dao.entity.ServiceBeanJson;

import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;

import java.util.Collections;
import java.util.List;

public final class XaRecentlyUsedDaoImpl implements XaRecentlyUsedDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<XaRecentlyUsedServiceData> __insertionAdapterOfXaRecentlyUsedServiceData;

  public final MiniProgramJson miniProgramBeanConverter = new MiniProgramJson();

  public final ServiceBeanJson serviceBeanConverter = new ServiceBeanJson();

  public XaRecentlyUsedDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfXaRecentlyUsedServiceData = new EntityInsertionAdapter<XaRecentlyUsedServiceData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `xa_recently_used_service_table` (`id`,`userId`,`miniProgramBean`,`serviceBean`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XaRecentlyUsedServiceData value) {
        // Bind indexes 1 to 4 must stay in the order of the column list in createQuery. Each bean
        // is converted by its own converter just before it is bound.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUserId());
        final String _tmp;
        _tmp = miniProgramBeanConverter.serialize(value.getMiniProgramBean());
        stmt.bindString(3, _tmp);
        final String _tmp_1;
        _tmp_1 = serviceBeanConverter.serialize(value.getServiceBean());
        stmt.bindString(4, _tmp_1);
      }
    };
  }

  @Override
  public void insert(XaRecentlyUsedServiceData recentlyUsedData) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, the transaction ends without being marked successful, so no row is
      // written.
      __insertionAdapterOfXaRecentlyUsedServiceData.insert(recentlyUsedData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
