/*
 * Carries one page's statistics fields as public fields with accessors, and moves them between
 * screens through Android's Parcelable. writeToParcel and the Parcel constructor go through the
 * same twenty-six fields in the same order, and CREATOR hands that constructor to the framework
 * when a bundle is read back. Several accessors are aliases over one field: id, title and url each
 * answer more than one getter, and url also has two setters.
 */
package com.dravator.module_uar.bean.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the user-behaviour statistics report about the page being read: the content, its channel
 * and the page type. Passed between screens in bundles.
 */
public class PageInfoBean implements Parcelable {
    /**
     * Fields are public, so callers may set them directly as well as through the setters. Any
     * field added here must also go into writeToParcel and the Parcel constructor at the same
     * position.
     */
    public String id;
    public String contentId;
    public String title;
    public String url;
    public String publishTime;
    public String pubTime;
    /**
     * contentType, type, liveState, columnId and state are ints and start at 0 in a new bean,
     * while the String fields start as null. Both survive a parcel round trip, since writeString
     * accepts null and readString gives it back.
     */
    public int contentType;
    /**
     * Kept as text even when set from an int, so it is written and read with writeString and
     * readString in the parcel.
     */
    public String pageType;
    public String coverImg;
    public String channelId;
    public String channelName;
    public String channelCode;
    public String mediaId;
    public int type;
    public int liveState;
    public String sourceType;
    public String author;
    public String source;
    public String pageSource;
    public String baseUrl;
    public String referId;
    public String createTime;
    public int columnId;
    public String sourceId;
    public int state;
    public String host;

    /**
     * Empty bean for callers that fill the fields one by one; nothing is checked.
     */
    public PageInfoBean() {
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel. Reads are positional with no field
     * tags, so the order here must match writeToParcel exactly. A swapped pair of strings lands in
     * the wrong fields without any error, and reading a String where an int was written shifts
     * every later field.
     */
    protected PageInfoBean(Parcel in) {
        id = in.readString();
        contentId = in.readString();
        title = in.readString();
        url = in.readString();
        publishTime = in.readString();
        pubTime = in.readString();
        contentType = in.readInt();
        pageType = in.readString();
        coverImg = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        channelCode = in.readString();
        mediaId = in.readString();
        type = in.readInt();
        liveState = in.readInt();
        sourceType = in.readString();
        author = in.readString();
        source = in.readString();
        pageSource = in.readString();
        baseUrl = in.readString();
        referId = in.readString();
        createTime = in.readString();
        columnId = in.readInt();
        sourceId = in.readString();
        state = in.readInt();
        host = in.readString();
    }

    public String getPageSource() { return pageSource; }
    public void setPageSource(String pageSource) { this.pageSource = pageSource; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getTitle() { return title; }
    /** The page statistics name a page by its id and title. */
    public String getPageId() { return id; }
    public String getPageTitle() { return title; }
    /**
     * Returns the id, not the title, so it gives the same value as getPageId.
     */
    public String getPageName() { return id; }
    /** The stay reports key a page by its url. */
    public String getPageKey() { return url; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    /**
     * setUrl and setShareUrl write the same field, so whichever runs last decides what getUrl and
     * getPageKey return.
     */
    public void setUrl(String url) { this.url = url; }
    /** A page's share link is its url in the reports. */
    public void setShareUrl(String shareUrl) { this.url = shareUrl; }
    /** The API base the page came from. */
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public void setHost(String host) { this.host = host; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getPubTime() { return pubTime; }
    public void setPubTime(String pubTime) { this.pubTime = pubTime; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public String getPageType() { return pageType; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    /**
     * The number becomes its decimal string: setPageType(3) leaves "3" for getPageType.
     */
    public void setPageType(int pageType) { this.pageType = String.valueOf(pageType); }
    public void setColumnId(int columnId) { this.columnId = columnId; }
    public String getCoverImg() { return coverImg; }
    public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getChannelCode() { return channelCode; }
    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }
    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getLiveState() { return liveState; }
    public void setLiveState(int liveState) { this.liveState = liveState; }
    public void setState(int state) { this.state = state; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getReferId() { return referId; }
    public void setReferId(String referId) { this.referId = referId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(contentId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(publishTime);
        dest.writeString(pubTime);
        dest.writeInt(contentType);
        dest.writeString(pageType);
        dest.writeString(coverImg);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(channelCode);
        dest.writeString(mediaId);
        dest.writeInt(type);
        dest.writeInt(liveState);
        dest.writeString(sourceType);
        dest.writeString(author);
        dest.writeString(source);
        dest.writeString(pageSource);
        dest.writeString(baseUrl);
        dest.writeString(referId);
        dest.writeString(createTime);
        dest.writeInt(columnId);
        dest.writeString(sourceId);
        dest.writeInt(state);
        dest.writeString(host);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild beans from a bundle; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<PageInfoBean> CREATOR = new Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel in) {
            return new PageInfoBean(in);
        }

        // Gives an array of nulls of the requested size for the framework to fill.
        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };
}
