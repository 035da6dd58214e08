package app.dao;

import app.dao.entity.LivePwdEntity;

/**
 * Looks up one stored password record by user id and live id.
 */
public interface LivePwdDao {

    LivePwdEntity findLivePwd(String userId,String liveId);

}
