package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/**
 * One entry of a question's detail: the question itself (type 2) or a media account's reply
 * (type 3), as text or voice (category 2, with its duration), with its pictures.
 */
public class QueryQuestionDetailResponse {

    private String id;
    private String mediaId;
    private String mediaName;
    private int type;
    private int category;
    private String content;
    private String createTime;
    private int duration;
    private List<String> files;

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getFiles() {
        return files;
    }
}
