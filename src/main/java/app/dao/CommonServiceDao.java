/*
 * Contract for storing ServiceData lists: bulk insert, delete all or by id, and read all.
 */
package app.dao;

import com.dravator.basic.dao.db.entities.ServiceData;

import java.util.List;

public interface CommonServiceDao {

    void insertAll(List<ServiceData> serviceDataList);

    void deleteAll();

    void deleteById(String id);

    List<ServiceData> getAll();

}
