/*
 * Every field is private with a getter only, and there is no constructor or setter. Code cannot
 * fill the fields through ordinary calls to this class. Until the fields are filled, the booleans
 * read false, the ints 0 and the strings null.
 */
package com.dravator.basic.dao.model.notification;

/**
 * The app's own part of a push message: what to open and how.
 */
public class PushCustomBean {

    private boolean xWMRTCPush;
    private boolean reporterConnection;
    /**
     * pushType and contentType are plain int codes, and this class neither limits their values nor
     * ties them to the string type and msgType fields.
     */
    private int pushType;
    private String id;
    private String connectionId;
    private String phone;
    private int contentType;
    private boolean special;
    /**
     * The field name begins with a lower-case m, which is why its getter is getmListpattern rather
     * than getMListpattern.
     */
    private String mListpattern;
    private String url;
    private String pubUrl;
    /**
     * isChild is a String, not a boolean, so callers compare its text instead of testing it as a
     * flag.
     */
    private String isChild;
    private String msgCode;
    private String msgType;
    private String messageId;
    private String type;
    /**
     * createTime is kept as text, and nothing here parses it into a date.
     */
    private String createTime;
    private String pushId;

    public boolean isXWMRTCPush() {
        return xWMRTCPush;
    }

    public boolean isReporterConnection() {
        return reporterConnection;
    }

    public int getPushType() {
        return pushType;
    }

    public String getId() {
        return id;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getPhone() {
        return phone;
    }

    public int getContentType() {
        return contentType;
    }

    public boolean isSpecial() {
        return special;
    }

    public String getUrl() {
        return url;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getIsChild() {
        return isChild;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPushId() {
        return pushId;
    }

    public String getmListpattern() {
        return mListpattern;
    }
}
