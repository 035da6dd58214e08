package app.dao;

import com.dravator.basic.dao.model.response.user.MediaFollowData;

import java.util.List;

/**
 * Stores followed media ids: insert one or many, delete one or all, find by id.
 */
public interface MediaFollowDao {

    void insertAll(List<MediaFollowData> mediaFollowDataList);

    void insert(MediaFollowData mediaFollowData);

    void deleteAll();

    void deleteById(String id);

    MediaFollowData findById(String id);
}
