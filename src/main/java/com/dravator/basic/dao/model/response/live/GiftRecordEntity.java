/*
 * Holds one gift record through plain getters and setters with no checks; LiveCommentBean keeps
 * one in giftRecord for gift lines.
 */
package com.dravator.basic.dao.model.response.live;
/**
 * A gift given in a live: who gave it, which and how many.
 */
public class GiftRecordEntity {
    private String username;
    private String giftName;
    private String presentIcon;
    /**
     * giftCount is a plain int that is 0 when never set, and nothing here rejects a negative
     * count.
     */
    private int giftCount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
