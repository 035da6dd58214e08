package com.dravator.basic.dao.model.response.main;

import android.text.TextUtils;

/**
 * The site's display mode (site info expandInfo): darkMode 1 solemn, 2 festive, 3 solemn home page.
 * With isExpire 1 the mode holds only between startTime and endTime (milliseconds).
 */
public class ExpandInfoResponse {

    private int darkMode;
    private int isExpire;
    private long startTime;
    private long endTime;
    private boolean hideSmsLogin;
    private String appSlogan;

    public int getDarkMode() {
        return darkMode;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isHideSmsLogin() {
        return hideSmsLogin;
    }

    public String getAppSlogan() {
        return appSlogan;
    }

    /**
     * Field-by-field, so AppThemeInstance stores a new mode only when something changed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpandInfoResponse)) {
            return false;
        }
        ExpandInfoResponse other = (ExpandInfoResponse) o;
        return darkMode == other.darkMode && isExpire == other.isExpire && startTime == other.startTime
                && endTime == other.endTime && hideSmsLogin == other.hideSmsLogin
                && TextUtils.equals(appSlogan, other.appSlogan);
    }

    @Override
    public int hashCode() {
        return ((darkMode * 31 + isExpire) * 31 + Long.hashCode(startTime)) * 31 + Long.hashCode(endTime);
    }
}
