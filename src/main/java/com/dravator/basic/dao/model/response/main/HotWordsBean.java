package com.dravator.basic.dao.model.response.main;

/**
 * A hot search word.
 */
public class HotWordsBean {

    private String name;

    public String getName() {
        return name;
    }
}
