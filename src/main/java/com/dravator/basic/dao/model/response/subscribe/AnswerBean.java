package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/**
 * One question the user asked a media account, with the account's answers.
 */
public class AnswerBean {

    private String id;
    private String mediaName;
    private String content;
    private String createTime;
    private List<Answer> list;

    public String getId() {
        return id;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<Answer> getList() {
        return list;
    }

    /** One answer of the account. */
    public static class Answer {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
