package com.dravator.basic.dao.model.response.user;

/**
 * The street (rank modular) a user is bound to; state 3 means not bound.
 */
public class BindRankModularData {
    private String rankModilarId;
    private String rankModilarName;
    private String rankModilarConfigId;
    private String alias;
    private int state;
    /** The binding's template, the community (cottage) bound within the street and when the binding last changed. */
    private String template;
    private RankModilarData cottage;
    private long lastModifyTimestamp;

    public String getRankModilarId() {
        return rankModilarId;
    }

    public String getRankModilarName() {
        return rankModilarName;
    }

    public String getRankModilarConfigId() {
        return rankModilarConfigId;
    }

    public String getAlias() {
        return alias;
    }

    public int getState() {
        return state;
    }

    public String getTemplate() {
        return template;
    }

    public RankModilarData getCottage() {
        return cottage;
    }

    public long getLastModifyTimestamp() {
        return lastModifyTimestamp;
    }
}
