package app.dao;

import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;

/**
 * Declares a single write: inserting one XaRecentlyUsedServiceData record.
 */
public interface XaRecentlyUsedDao {

    void insert(XaRecentlyUsedServiceData recentlyUsedData);

}
