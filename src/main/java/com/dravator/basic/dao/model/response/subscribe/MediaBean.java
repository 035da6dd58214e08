/*
 * Models a media post and, in the same object, the profile of the account that publishes it, so a
 * single response type can fill either a post view or an account home page; which fields are
 * filled depends on the response. Nearly all members are plain getters and setters over the parsed
 * values. Only two methods add logic: addPraise sets the praise flag and moves praiseCount by one
 * without letting it drop below zero, and fromSameSite compares siteId with the site id that the
 * app theme reports. addPraise writes isPraise as 1 for praised and 0 for not.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;

import java.util.List;

/**
 * A media (we-media) post.
 */
public class MediaBean extends BaseResponse {

    /**
     * Related content and topics use the news item type; a list left unset stays null, since
     * nothing here replaces it with an empty list.
     */
    private List<NewsItemBean> relatedContentList;
    private List<NewsItemBean> relatedTopicList;
    private String creatorType;
    /** The reviewer's note on a paipai post. */
    private String auditMind;
    private String id;
    private String mediaId;
    private String channelId;
    private String channelName;
    private int contentType;
    private String title;
    private String url;
    private String publishTime;
    private String coverImg_s;
    private int isSubScribe;
    private int openPraise;
    private int castState;
    private int state;
    private int isVipAuthentication;
    private String mediaHeadImg;
    private int price;
    private String sourceName;
    private String mediaName;
    private String longTitle;
    private String description;
    private String createtime;
    /**
     * Changed by addPraise together with isPraise; a caller that uses setPraiseCount or
     * setIsPraise directly must keep the two consistent itself.
     */
    private int praiseCount;
    private int isPraise;
    private int commentCount;
    private int isComment;
    private int isShield;
    private int shareCount;
    private int isCollect;
    private String tally;
    private String moVideoPath;
    private int isPaid;
    private String coverImg;
    private String playUrl;
    private int linkType;
    private int isReward;
    /**
     * Compared by fromSameSite with the app's own site id; a null or empty value counts as this
     * app's site.
     */
    private String siteId;
    private String shorttitle;
    private int duration;
    private String coverImg1_s;
    private String coverImg2_s;
    private String lastpublishTime;
    private String coverImg3_s;
    private int containVideo;
    // the account's profile, as its home page reads it
    private String name;
    private String logo;
    private String rank;
    private String personnalSign;
    /**
     * The profile's groups, services and categories stay null when unset; only serviceList can be
     * replaced after parsing.
     */
    private List<MediaInfoGroupsBean> groups;
    private int subscribeCount;
    private List<MediaServiceBean> serviceList;
    private String backgroundPic;
    /** Where a type-4 account's tabs come from: "1" its channels, "2" related articles. */
    private String source;
    private String code;
    private int mediaType;
    /**
     * Comes with categoryList; the class does not check that the two agree.
     */
    private int categoryStatus;
    private List<MediaChannelBean> categoryList;
    private String visitUrl;
    private String sourceType;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public List<NewsItemBean> getRelatedContentList() {
        return relatedContentList;
    }

    public List<NewsItemBean> getRelatedTopicList() {
        return relatedTopicList;
    }

    /** The account's source type, handed to its home page (empty: 0). */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show here.
     */
    public void setRelatedContentList(List<NewsItemBean> relatedContentList) {
        this.relatedContentList = relatedContentList;
    }

    public void setRelatedTopicList(List<NewsItemBean> relatedTopicList) {
        this.relatedTopicList = relatedTopicList;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }

    public void setIsSubScribe(int isSubScribe) {
        this.isSubScribe = isSubScribe;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getCastState() {
        return castState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public String getMediaHeadImg() {
        return mediaHeadImg;
    }

    public int getPrice() {
        return price;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatetime() {
        return createtime;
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

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getTally() {
        return tally;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getIsReward() {
        return isReward;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public int getDuration() {
        return duration;
    }

    public String getCoverImg1_s() {
        return coverImg1_s;
    }

    public String getCoverImg2_s() {
        return coverImg2_s;
    }

    public String getLastpublishTime() {
        return lastpublishTime;
    }

    public String getCoverImg3_s() {
        return coverImg3_s;
    }

    public int getContainVideo() {
        return containVideo;
    }

    /**
     * Marks the item praised (add) or not and moves praiseCount by one; returns the new count.
     */
    public int addPraise(boolean add) {
        // Sets the flag from the argument alone rather than toggling it, so two calls with true
        // mark the item once but count it twice.
        isPraise = add ? 1 : 0;
        // Clamped at zero: with praiseCount 0, addPraise(false) computes max(0, -1) and leaves 0;
        // with 5, addPraise(true) gives 6.
        praiseCount = Math.max(0, praiseCount + (add ? 1 : -1));
        return praiseCount;
    }

    public String getAuditMind() {
        return auditMind;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getRank() {
        return rank;
    }

    public String getPersonnalSign() {
        return personnalSign;
    }

    public List<MediaInfoGroupsBean> getGroups() {
        return groups;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<MediaServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getSource() {
        return source;
    }

    public String getCode() {
        return code;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getCategoryStatus() {
        return categoryStatus;
    }

    public List<MediaChannelBean> getCategoryList() {
        return categoryList;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Belongs to this app's own site (no site id counts as own).
     */
    public boolean fromSameSite() {
        // TextUtils.isEmpty treats null and empty the same, so a missing siteId counts as own;
        // otherwise TextUtils.equals compares it with the theme's site id, so siteId "a" with
        // theme site "a" gives true and with theme site "b" gives false.
        return TextUtils.isEmpty(siteId) || TextUtils.equals(siteId, AppThemeInstance.getInstance().getSiteId());
    }
}
