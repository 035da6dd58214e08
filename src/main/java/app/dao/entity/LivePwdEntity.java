package app.dao.entity;

/**
 * A live password a user has entered (row of live_pwd_ver_table: liveId, userId, password).
 */
public class LivePwdEntity {

    private final String userId;

    private final String liveId;

    private final String password;

    public LivePwdEntity(String userId, String liveId, String password) {
        this.userId = userId;
        this.liveId = liveId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPassword() {
        return password;
    }
}
