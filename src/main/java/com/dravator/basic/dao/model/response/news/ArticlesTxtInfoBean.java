package com.dravator.basic.dao.model.response.news;

/**
 * The plain text of one article, for reading it aloud: its id, title and text.
 */
public class ArticlesTxtInfoBean {

    private String id;
    private String title;
    private String txt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }
}
