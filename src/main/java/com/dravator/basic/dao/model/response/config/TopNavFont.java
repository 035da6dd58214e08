package com.dravator.basic.dao.model.response.config;

/**
 * Colours of the top navigation bar, from the theme template's style.topNav.
 */
public class TopNavFont {

    private String defaultColor;
    private String searchFontColor;
    private String searchBgColor;

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getSearchFontColor() {
        return searchFontColor;
    }

    public String getSearchBgColor() {
        return searchBgColor;
    }
}
