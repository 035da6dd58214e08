/*
 * Holds the article part of a news list item and moves it between Android components as a
 * Parcelable. Most fields mirror the server JSON and many have only getters; the setters let a
 * caller rewrite titles, links, counts and flags, and a second group of fields below CREATOR is
 * written only through setters when an article detail is copied in. addPraise is the one method
 * with logic: it keeps isPraise and praiseCount in step when the user praises or takes a praise
 * back. The parcel carries the bean as one Gson JSON string that CREATOR parses back.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

/**
 * The article part of a news list item: title, links, channel and cover picture.
 */
public class NewsArticleBean implements Parcelable {

    private String id;
    private String title;
    private String shorttitle;
    private String url;
    private String channelId;
    private String channelName;
    private int contentType;
    /**
     * Gson maps JSON keys to field names, not to getters, so the server key must be mCoverImg_s
     * exactly; of the four small m cover fields only this one has a setter, and the numbered three
     * are read-only.
     */
    private String mCoverImg_s;
    private String publishTime;
    private String sourceName;
    private String description;
    private String longTitle;
    private String userName;
    private String createtime;
    private String coverImg;
    private String coverImg_s;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String moVideoPath;
    private String playUrl;
    private String m3u8Url;
    private String liveId;
    private String siteId;
    private String tally;
    /**
     * Keyed by string, with each value kept as a raw Gson JsonObject, so callers read the label
     * contents themselves rather than through a typed bean.
     */
    private HashMap<String, JsonObject> lables;
    /**
     * Gson leaves an int field that is absent from the JSON at 0, so a missing flag or counter
     * from here down reads as 0, not as unknown.
     */
    private int containVideo;
    private int duration;
    private int linkType;
    private int payAmount;
    private int isPaid;
    private int isComment;
    private int isShield;
    private int isPraise;
    private int isCollect;
    private int openPraise;
    private int praiseCount;
    private int commentCount;
    private int shareCount;
    private String posterCoverImg;

    public String getPosterCoverImg() {
        return posterCoverImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTally() {
        return tally;
    }

    public HashMap<String, JsonObject> getLables() {
        return lables;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public int getDuration() {
        return duration;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * setIsCollect has no matching getter in this class; the value still goes into the JSON form
     * written to the parcel.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getMCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getMCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getMCoverImg3_s() {
        return mCoverImg3_s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The whole bean travels as its JSON form, the same form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes each non-static, non-transient field it finds, wherever it is declared, and
        // by default leaves null ones out, so a field left unset comes back as its default after
        // the round trip.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewsArticleBean> CREATOR = new Creator<NewsArticleBean>() {
        @Override
        public NewsArticleBean createFromParcel(Parcel in) {
            // Builds a new instance from the string alone; fields are matched by name, so
            // declaration order does not matter, and a JSON key with no matching field is ignored.
            return new Gson().fromJson(in.readString(), NewsArticleBean.class);
        }

        @Override
        public NewsArticleBean[] newArray(int size) {
            // Only allocates an array of nulls for the Parcelable framework; createFromParcel
            // fills the entries.
            return new NewsArticleBean[size];
        }
    };

    public int getIsPaid() {
        return isPaid;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    // Set from an article detail for the audio detail screen; not parcelled.
    private String author;
    private int initvisitCount;
    private String isPush;
    private String ischeck;
    private String sharePic;
    private String sharePic_s;
    private String mSharePic;
    private String mSharePic_s;
    /**
     * Unlike the int mListpattern of the other beans in this package, this one is a String, and
     * getMListpattern and setMListpattern match it, so comparisons must be made as text.
     */
    private String mListpattern;
    private List<ReporterArrBean> reporterArr;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setInitvisitCount(int initvisitCount) {
        this.initvisitCount = initvisitCount;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setSharePic_s(String sharePic_s) {
        this.sharePic_s = sharePic_s;
    }

    public void setMSharePic(String mSharePic) {
        this.mSharePic = mSharePic;
    }

    public void setMSharePic_s(String mSharePic_s) {
        this.mSharePic_s = mSharePic_s;
    }

    public String getMListpattern() {
        return mListpattern;
    }

    public void setMListpattern(String mListpattern) {
        this.mListpattern = mListpattern;
    }

    public void setReporterArr(List<ReporterArrBean> reporterArr) {
        this.reporterArr = reporterArr;
    }

    /** Counts a praise (flag true) or takes one back, and returns the new count. */
    public int addPraise(boolean flag) {
        // When flag is true, isPraise becomes 1 and the count rises by one, for example from 5 to
        // 6; isPraise is not checked first, so a second true call adds again, and the caller must
        // pass true only for a user who has not yet praised.
        if (flag) {
            isPraise = 1;
            praiseCount++;
        } else {
            isPraise = 0;
            // Math.max keeps the count from going negative: taking back a praise at 0 leaves 0,
            // and at 6 it gives 5.
            praiseCount = Math.max(0, praiseCount - 1);
        }
        // Returns the stored value after the change, so the caller can show it without calling
        // getPraiseCount.
        return praiseCount;
    }
}
