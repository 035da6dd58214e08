package com.dravator.basic.dao.model.response.config;

/** The theme's media-account (wemedia) style: the tab colours, and the media list tabs' default colour. */
public class WeMediaFont extends AppTheme.RftFont {

    private String listTabDefaultColor;

    public String getListTabDefaultColor() {
        return listTabDefaultColor;
    }
}
