package com.dravator.basic.dao.model.others;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One poster in the poster share list; itemType picks its layout.
 */
public class SharePosterBean implements MultiItemEntity {

    private ShareInfo shareInfo;
    private int posterType;
    private int itemType;
    private boolean big;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isBig() {
        return big;
    }
}
