package com.dravator.basic.dao.model.response.paper;

/**
 * One article of an e-paper edition: its id (for the article page) and title.
 */
public class PaperArticleResult {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
