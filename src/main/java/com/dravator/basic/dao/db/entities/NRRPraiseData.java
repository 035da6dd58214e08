package com.dravator.basic.dao.db.entities;

/**
 * A praise given by a user to a news item (row of nrr_praise_table: id, userId).
 */
public class NRRPraiseData {

    private String id;

    private String userId;

    public NRRPraiseData(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
