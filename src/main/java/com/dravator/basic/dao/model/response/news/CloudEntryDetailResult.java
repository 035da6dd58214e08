package com.dravator.basic.dao.model.response.news;

/**
 * One entry (sign-up) of the user: the cover, name and review status (0 pending, 1 accepted, else rejected).
 */
public class CloudEntryDetailResult {

    private String entryCode;
    private String name;
    private String coverImg;
    private int entryStatus;
    /** The entry's page. */
    private String url;

    public String getEntryCode() {
        return entryCode;
    }

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getEntryStatus() {
        return entryStatus;
    }

    public String getUrl() {
        return url;
    }
}
