package com.dravator.basic.dao.model.response.config;

/**
 * Style of the service page.
 */
public class ServeFont {

    private String listLeftLine;

    public String getListLeftLine() {
        return listLeftLine;
    }
}
