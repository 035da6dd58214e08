/*
 * A news topic as it appears in a news list: its cover style and cover images, title, url, publish
 * time, group JSON location, version, group type and four lists of news items (carousel, cover,
 * time line and content). Setters let the carousel, cover and time line lists, the id, title,
 * group URL, version and group type be replaced after loading. Between Android components the
 * whole bean becomes one JSON string through Gson and is rebuilt from it, so every instance field,
 * nested lists included, crosses a parcel without hand-written code.
 */
package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * A topic in a news list.
 */
public class NewsTopicBean implements Parcelable {

    private int coverStyle;
    private List<NewsItemBean> carouselList;
    private List<NewsItemBean> coverList;
    private String id;
    private List<NewsItemBean> timeLineList;
    private String channelId;
    private String title;
    private String url;
    private String publishTime;
    private String mCoverImg_s;
    private String groupJsonUrl;
    private long version;
    private int topicGroupType;
    private String mCoverImg;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private boolean hideChannel;
    private List<NewsItemBean> contentList;
    private String mCoverImg3_s;

    public int getCoverStyle() {
        return coverStyle;
    }

    public void setCarouselList(List<NewsItemBean> carouselList) {
        this.carouselList = carouselList;
    }

    public List<NewsItemBean> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<NewsItemBean> coverList) {
        this.coverList = coverList;
    }

    public String getId() {
        return id;
    }

    public List<NewsItemBean> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(List<NewsItemBean> timeLineList) {
        this.timeLineList = timeLineList;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * getMCoverImg_s and getmCoverImg_s return the same field. Gson reads fields directly, so
     * neither accessor affects the JSON or the parcel.
     */
    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public String getGroupJsonUrl() {
        return groupJsonUrl;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroupJsonUrl(String groupJsonUrl) {
        this.groupJsonUrl = groupJsonUrl;
    }

    public void setTopicGroupType(int topicGroupType) {
        this.topicGroupType = topicGroupType;
    }

    public int getTopicGroupType() {
        return topicGroupType;
    }

    public boolean isHideChannel() {
        return hideChannel;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

    public String getmCoverImg() {
        return mCoverImg;
    }

    public String getmCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getmCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getmCoverImg3_s() {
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
        // Gson skips the static CREATOR, so only the instance fields end up in the string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewsTopicBean> CREATOR = new Creator<NewsTopicBean>() {
        @Override
        public NewsTopicBean createFromParcel(Parcel in) {
            // The one readString mirrors the one writeString. Gson creates the object with its
            // no-argument constructor and fills each field found in the string. Fields missing
            // from the string, such as nulls that Gson left out when writing, keep their Java
            // defaults.
            return new Gson().fromJson(in.readString(), NewsTopicBean.class);
        }

        @Override
        public NewsTopicBean[] newArray(int size) {
            return new NewsTopicBean[size];
        }
    };

    public List<NewsItemBean> getCarouselList() {
        return carouselList;
    }
}
