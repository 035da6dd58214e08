/*
 * Holds what is needed to fetch a page of a topic's articles: a detail JSON path, a topic id, the
 * page position and a version. Only topicId, the page values and version are put into the map;
 * detailJsonPath is kept for callers through its getter and is never added by getMap.
 */
package com.dravator.basic.dao.model.params.topic;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of a topic's articles: the topic's detail JSON (first page) or its id (later pages).
 */
public class TopicArticleParams extends BaseParam {

    private String detailJsonPath;
    private String topicId;
    /**
     * With these defaults, an instance whose setters are not used asks for page 1 with 20 items.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * version is a long defaulting to 0, sent as "0" when unset.
     */
    private long version;

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The topic id goes out under the key "channelId", not "topicId"; a null id leaves the key
        // out, while an empty string is still sent.
        if (topicId != null) {
            map.put("channelId", topicId);
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("version", String.valueOf(version));
        return map;
    }
}
