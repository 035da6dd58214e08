/*
 * Collects what a share needs and builds it from each content model through overloaded static
 * getShareInfo factories. That covers title, summary, link, cover and picture, the item's id and
 * type, channel and publish time. Each factory starts from a fresh ShareInfo and, for a null
 * model, returns it empty rather than null, so the result never needs a null check. Most fields
 * are public and the factories write them directly; the rest go through setters or keep their
 * defaults. convertDetailShareUrl stands apart and only rewrites a link string.
 */
package com.dravator.basic.dao.model.others;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OPostImageCallback;

/**
 * What a share shows and counts: title, summary, links, pictures and the shared item.
 */
public class ShareInfo {

    public String shareUrl;
    private String mediaId;
    public String shareTitle;
    public String id;
    public int type;
    public Bitmap bitmap;
    public String channelId;
    private int mediaCheckState;
    public int isCollect;
    private String coverImg;
    private String sharePoster;
    /**
     * Stored with setmListPattern and read with getmListPattern. No factory here sets it, so it
     * stays 0 unless a caller sets it.
     */
    private int mListPattern;
    public String miniIcon;
    public String miniIntroduction;
    public boolean hideReport;
    public String sharePic;
    public String minId;
    public String minPath;
    public String minType;
    private String pubTime;
    public String channelName;
    private int liveState;
    public String shareSummary;
    private String removeDetailParamShareUrl;
    private String author;
    /**
     * Set only by the getShareInfo(ShareData, callback) overload; every other factory leaves it
     * null.
     */
    private O2OPostImageCallback localLifePostImageCallback;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getMediaCheckState() {
        return mediaCheckState;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public void setHideReport(boolean hideReport) {
        this.hideReport = hideReport;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getLiveState() {
        return liveState;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getRemoveDetailParamShareUrl() {
        return removeDetailParamShareUrl;
    }

    public String getAuthor() {
        return author;
    }

    public O2OPostImageCallback getLocalLifePostImageCallback() {
        return localLifePostImageCallback;
    }

    public int getmListPattern() {
        return mListPattern;
    }

    public void setmListPattern(int mListPattern) {
        this.mListPattern = mListPattern;
    }

    /**
     * Share card of a media post; mediaCheckState carries the post's review state.
     */
    public static ShareInfo getShareInfo(MediaBean media) {
        ShareInfo info = new ShareInfo();
        // A null media yields an empty ShareInfo with null strings and type 0, not null.
        if (media == null) return info;
        info.id = media.getId();
        info.type = media.getContentType();
        info.shareTitle = media.getTitle();
        info.shareSummary = media.getDescription();
        info.shareUrl = media.getUrl();
        // The same small cover serves as both coverImg and sharePic, as in the two article
        // factories.
        info.coverImg = media.getCoverImg_s();
        info.sharePic = media.getCoverImg_s();
        info.channelId = media.getChannelId();
        info.channelName = media.getChannelName();
        info.pubTime = media.getPublishTime();
        info.mediaId = media.getMediaId();
        // mediaId and mediaCheckState are filled by this factory alone.
        info.mediaCheckState = media.getState();
        return info;
    }

    public static ShareInfo getShareInfo(NewsArticleBean article) {
        ShareInfo info = new ShareInfo();
        if (article == null) return info;
        info.id = article.getId();
        info.type = article.getContentType();
        info.shareTitle = article.getTitle();
        info.shareSummary = article.getShorttitle();
        info.shareUrl = article.getUrl();
        info.coverImg = article.getMCoverImg_s();
        info.sharePic = article.getMCoverImg_s();
        info.channelId = article.getChannelId();
        info.channelName = article.getChannelName();
        info.pubTime = article.getPublishTime();
        // Author comes from the article's source name here, while the ArticleDetailResult factory
        // uses its author field.
        info.author = article.getSourceName();
        return info;
    }

    public static ShareInfo getShareInfo(TopicDetailResult topic) {
        ShareInfo info = new ShareInfo();
        if (topic == null) return info;
        info.id = topic.getId();
        // The type is fixed at 6 instead of read from the topic, and the topic logo fills both
        // cover and picture.
        info.type = 6;
        info.shareTitle = topic.getTitle();
        info.shareSummary = topic.getDescription();
        info.shareUrl = topic.getUrl();
        info.coverImg = topic.getMTopicLogo();
        info.sharePic = topic.getMTopicLogo();
        info.pubTime = topic.getPublishTime();
        return info;
    }

    public static ShareInfo getShareInfo(ArticleDetailResult article) {
        ShareInfo info = new ShareInfo();
        if (article == null) return info;
        info.id = article.getId();
        info.type = article.getContentType();
        info.shareTitle = article.getTitle();
        info.shareSummary = article.getDescription();
        info.shareUrl = article.getUrl();
        info.coverImg = article.getMCoverImg_s();
        info.sharePic = article.getMCoverImg_s();
        info.channelId = article.getChannelId();
        info.channelName = article.getChannelName();
        info.pubTime = article.getPublishTime();
        info.author = article.getAuthor();
        return info;
    }

    public static ShareInfo getShareInfo(String channelId, String channelName, ArticleDetailResult article) {
        // Builds the card from the article first, then overwrites channel id and name with the
        // caller's values, even when those are null.
        ShareInfo info = getShareInfo(article);
        info.channelId = channelId;
        info.channelName = channelName;
        return info;
    }

    /**
     * The link that a detail page shares: an outside link as it is; the app's own page with the
     * item's id, type and praise switch, so that the shared page shows the same item.
     */
    public static String convertDetailShareUrl(String shareUrl, int contentType, String id, boolean isLink, int openPraise) {
        // An outside link, a null link or one already holding contentId= is returned untouched, so
        // calling this twice never appends the parameters a second time.
        if (isLink || shareUrl == null || shareUrl.contains("contentId=")) {
            return shareUrl;
        }
        // Appends with & when the link already has a query and with ? otherwise. For example,
        // "p?a=1" with type 1, id "9" and openPraise 0 gives
        // "p?a=1&contentId=9&contentType=1&openPraise=0". A plain "p" gives
        // "p?contentId=9&contentType=1&openPraise=0".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "contentId=" + id + "&contentType=" + contentType
                + "&openPraise=" + openPraise;
    }

    public static ShareInfo getShareInfo(String channelId, String channelName, NewsArticleBean article) {
        // Works like the ArticleDetailResult overload: the caller's channel fields replace the
        // article's.
        ShareInfo info = getShareInfo(article);
        info.channelId = channelId;
        info.channelName = channelName;
        return info;
    }

    /**
     * Share card of a radio or TV live channel (content type 22).
     */
    public static ShareInfo getShareInfo(RTFLiveBean live) {
        ShareInfo info = new ShareInfo();
        if (live == null) return info;
        info.id = live.getId();
        info.type = 22;
        info.shareTitle = live.getTitle();
        // TextUtils.isEmpty treats both null and "" as empty, so the plain url is used whenever
        // the live has no share link.
        info.shareUrl = TextUtils.isEmpty(live.getShareUrl()) ? live.getUrl() : live.getShareUrl();
        // The small cover goes to coverImg but the full cover to sharePic, unlike the article
        // factories, which use one image for both.
        info.coverImg = live.getCoverImg_s();
        info.sharePic = live.getCoverImg();
        info.channelName = live.getChannelName();
        info.pubTime = live.getCreatetime();
        return info;
    }

    /**
     * Share card of a scene live (content type 7).
     */
    public static ShareInfo getShareInfo(com.dravator.basic.dao.model.response.live.NewsLiveBean live) {
        ShareInfo info = new ShareInfo();
        if (live == null) return info;
        info.id = live.getId();
        info.type = 7;
        info.shareTitle = live.getTitle();
        info.shareUrl = TextUtils.isEmpty(live.getShareUrl()) ? live.getUrl() : live.getShareUrl();
        info.coverImg = live.getMCoverImg_s();
        // The picture comes from the video cover, while coverImg keeps the small cover.
        info.sharePic = live.getVideoCover();
        info.shareSummary = live.getDescription();
        info.pubTime = live.getPublishTime();
        return info;
    }

    public static ShareInfo getShareInfo(EntryDetailResult entry) {
        ShareInfo info = new ShareInfo();
        if (entry == null) return info;
        // Only id, title, link and time are copied; type stays 0 and no picture is set.
        info.id = entry.getId();
        info.shareTitle = entry.getTitle();
        info.shareUrl = entry.getUrl();
        info.pubTime = entry.getPublishTime();
        return info;
    }

    /**
     * Share card that a web page asked for.
     */
    public static ShareInfo getShareInfo(ShareData data) {
        ShareInfo info = new ShareInfo();
        if (data == null) return info;
        // A web page's data carries no id or type, so both keep their defaults; its one image
        // fills both coverImg and sharePic.
        info.shareTitle = data.getTitle();
        info.shareSummary = data.getDesc();
        info.shareUrl = data.getLink();
        info.coverImg = data.getImgUrl();
        info.sharePic = data.getImgUrl();
        return info;
    }

    /**
     * Share card of a local life (O2O) page; the callback supplies the page's poster.
     */
    public static ShareInfo getShareInfo(ShareData data, O2OPostImageCallback callback) {
        // Builds the card exactly as the one-argument overload, then attaches the callback; a null
        // data still gets the callback.
        ShareInfo info = getShareInfo(data);
        info.localLifePostImageCallback = callback;
        return info;
    }
}
