/*
 * Holds a desktop shortcut's name, icon link, mini app id and Android outside link, exposed
 * through getters only, with no setters.
 */
package com.dravator.basic.dao.model.others.jsbridge;

/**
 * Desktop shortcut that a web page asked to add.
 */
public class XhJsShortcutInfoBean {

    private String name;
    private String iconUrl;
    private String miniAppId;
    private String outLink_android;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getOutLink_android() {
        return outLink_android;
    }
}
