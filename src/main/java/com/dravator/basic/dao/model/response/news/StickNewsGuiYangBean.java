/*
 * Holds one pinned news item as parsed from a reply, read-only. It carries its display window as
 * start and end time strings, a state, a story type, a sort order, a title and a link. The item's
 * nested content is kept as a loose map, so its keys and value types depend on the reply.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.Map;

/**
 * A sticky news item.
 */
public class StickNewsGuiYangBean {

    private int state;
    private String startTime;
    private String endTime;
    private int storyType;
    private String id;
    private String contentUrl;
    private String title;
    private String createTime;
    private int sort;
    /**
     * An untyped map, so callers must cast each value they take from it.
     */
    private Map<String, Object> contentInfo;

    public int getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStoryType() {
        return storyType;
    }

    public String getId() {
        return id;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSort() {
        return sort;
    }

    public Map<String, Object> getContentInfo() {
        return contentInfo;
    }
}
