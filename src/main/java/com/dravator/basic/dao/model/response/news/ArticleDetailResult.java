/*
 * Holds the details reply for one article or item: content fields, counters and flags, related
 * news and topics, pictures, reporters, labels and the publishing media account. Most fields are
 * only read after parsing. Setters cover the counters and flags a screen changes on its own
 * (praise, comment, share, collect) and the fields a caller may fill itself, such as id, title,
 * url and content type. addPraise moves isPraise and praiseCount together, so the praise state and
 * its count stay in step. CommentActionBean carries this object between screens as JSON, so every
 * field here travels with it.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * An article's details.
 */
public class ArticleDetailResult extends BaseResponse {

    /**
     * relateNews and relateTopic are NewsItemBean lists that their setters can replace whole.
     */
    private List<NewsItemBean> relateNews;
    private List<PictureBean> picList;
    private List<NewsItemBean> relateTopic;
    private String description;
    private List<ReporterArrBean> reporterArr;
    private String messenger;
    private String author;
    private String userName;
    private NewsLabelBean lables;
    private NewsLabelNewBean lablesNew;
    /**
     * The praise, comment, shield, collect and paid markers are ints rather than booleans.
     * addPraise writes isPraise only as 1 or 0, so readers should compare against those values.
     * Each is 0 when the reply leaves it out.
     */
    private int openPraise;
    private int praiseCount;
    private int isPraise;
    /**
     * commentCount has a setter so a screen can adjust the shown total after posting without
     * reloading the article.
     */
    private int commentCount;
    private int isComment;
    private int isShield;
    private int shareCount;
    private String id;
    private String channelId;
    private int contentType;
    private String createtime;
    private String url;
    private int initvisitCount;
    /**
     * isPush and ischeck are strings, unlike the int markers around them, so they must be compared
     * as text.
     */
    private String isPush;
    private String ischeck;
    /**
     * The m-prefixed and _s image fields are separate values from coverImg and sharePic. Each has
     * its own getter and none falls back to another when empty.
     */
    private String mCoverImg_s;
    private String mCoverImg;
    private String moVideoPath;
    private String longTitle;
    private int isCollect;
    private String sharePic;
    private String sharePic_s;
    private String mSharePic;
    private String mSharePic_s;
    private String mListpattern;
    private int linkType;
    private String title;
    private String siteId;
    private String pageInfo;
    /**
     * payAmount and isPaid both have setters. They are plain ints with no unit or currency fixed
     * here.
     */
    private int payAmount;
    private String coverImg;
    private String publishTime;
    private String shorttitle;
    private int isPaid;
    private String channelName;
    private String sourceName;
    private String tally;
    private String playUrl;
    /**
     * duration has no unit fixed here and can be overwritten through its setter.
     */
    private int duration;
    private String m3u8Url;
    /** The media account that published the item, if any. */
    private MediaPGCDetailData mediaInfoApiVo;

    public List<NewsItemBean> getRelateNews() {
        return relateNews;
    }

    public void setRelateNews(List<NewsItemBean> relateNews) {
        this.relateNews = relateNews;
    }

    public List<NewsItemBean> getRelateTopic() {
        return relateTopic;
    }

    public void setRelateTopic(List<NewsItemBean> relateTopic) {
        this.relateTopic = relateTopic;
    }

    public String getDescription() {
        return description;
    }

    public List<ReporterArrBean> getReporterArr() {
        return reporterArr;
    }

    public String getMessenger() {
        return messenger;
    }

    public String getAuthor() {
        return author;
    }

    public String getUserName() {
        return userName;
    }

    public NewsLabelBean getLables() {
        return lables;
    }

    public NewsLabelNewBean getLablesNew() {
        return lablesNew;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsShield() {
        return isShield;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * Overwrites the share total as given; no bound or increment is applied here.
     */
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUrl() {
        return url;
    }

    public int getInitvisitCount() {
        return initvisitCount;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getIscheck() {
        return ischeck;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public String getMCoverImg() {
        return mCoverImg;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getSharePic_s() {
        return sharePic_s;
    }

    public String getMSharePic() {
        return mSharePic;
    }

    public String getMSharePic_s() {
        return mSharePic_s;
    }

    public String getMListpattern() {
        return mListpattern;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getTitle() {
        return title;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTally() {
        return tally;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public MediaPGCDetailData getMediaInfoApiVo() {
        return mediaInfoApiVo;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    /**
     * Marks the item praised (add) or not and moves praiseCount by one; returns the new count.
     */
    public int addPraise(boolean add) {
        // The flag comes from the argument alone rather than toggling, so it always ends at the
        // requested state.
        isPraise = add ? 1 : 0;
        // The count moves by one and never drops below zero. With 5 and add it becomes 6; with 0
        // and remove it stays 0 instead of -1. The old isPraise is not checked, so two adds in a
        // row raise the count twice, and callers should only call this when the state actually
        // changes.
        praiseCount = Math.max(0, praiseCount + (add ? 1 : -1));
        // Returns the adjusted count, so the caller can show it without reading the getter again.
        return praiseCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 0: a linked item shows no bottom bar. */
    private int footShow = 1;

    /**
     * footShow starts at 1 and has no setter in this class, so it reads 1 unless parsing supplies
     * another value.
     */
    public int getFootShow() {
        return footShow;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the stored picture list itself; changing it changes this object's list.
     */
    public List<PictureBean> getPicList() {
        return picList;
    }
}
