/*
 * A mutable holder for one share request. It is either built in full by the five-argument
 * constructor or made empty and filled through setters. Each getter returns its field exactly as
 * stored.
 */
package com.dravator.basic.dao.model.others;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * What a share sheet entry shares: the link, its title, summary and picture, and the platform
 * chosen.
 */
public class LiveShareBean {

    private String shareUrl;
    private String shareTitle;
    private String shareSummary;
    private String sharePic;
    /**
     * shareMedia is the Umeng social SDK's platform enum. It stays null after the empty
     * constructor until setShareMedia is called.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * The empty constructor leaves all five fields null, so callers must set what the share needs
     * before use.
     */
    public LiveShareBean() {
    }

    /**
     * Arguments follow the field order: link, title, summary, picture, then platform.
     */
    public LiveShareBean(String shareUrl, String shareTitle, String shareSummary, String sharePic, SHARE_MEDIA shareMedia) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.sharePic = sharePic;
        this.shareMedia = shareMedia;
    }

    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareSummary() { return shareSummary; }
    public void setShareSummary(String shareSummary) { this.shareSummary = shareSummary; }
    public String getSharePic() { return sharePic; }
    public void setSharePic(String sharePic) { this.sharePic = sharePic; }
    public SHARE_MEDIA getShareMedia() { return shareMedia; }
    public void setShareMedia(SHARE_MEDIA shareMedia) { this.shareMedia = shareMedia; }
}
