package com.dravator.basic.dao.model.others;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One poster in the poster share list; its poster type is its item type, which picks its layout.
 */
public class SharePosterBean implements MultiItemEntity {

    private ShareInfo shareInfo;
    private int posterType;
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
        return posterType;
    }

    public boolean isBig() {
        return big;
    }
}
