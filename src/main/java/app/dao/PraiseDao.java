package app.dao;

import com.dravator.basic.dao.db.entities.NRRPraiseData;

/**
 * Room DAO of nrr_praise_table (praised item id + user id); PraiseDaoImpl is its generated
 * implementation.
 */
public interface PraiseDao {

    void insert(NRRPraiseData praiseData);

    NRRPraiseData findPraise(String id, String userId);
}
