/*
 * Holds a leader's id, name and icon for a card; the three fields have getters only, and the class
 * has no other logic.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A leader on a leader style card.
 */
public class LeaderCardBean {

    private String leaderId;
    private String leaderName;
    private String leaderIcon;

    public String getLeaderId() {
        return leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getLeaderIcon() {
        return leaderIcon;
    }
}
