package app.dao;

import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;

import java.util.List;

/**
 * Stores recently used services: insert one, delete by id, read all back.
 */
public interface RecentlyUsedDao {

    void insert(RecentlyUsedServiceData recentlyUsedData);

    void deleteById(String id);

    List<RecentlyUsedServiceData> getAll();

}
