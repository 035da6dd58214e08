/*
 * Plain data holder with public fields and matching accessors. Nothing is validated or derived,
 * and each setter touches only its own field, so every cover, time and id variant is stored
 * separately.
 */
package app.model;

/**
 * One content item as the analytics trackers report it (exposure, click, share, collect,
 * comment, like).
 */
public class AnalyticsItem {
    /**
     * id and contentId are separate fields; setting one never fills the other.
     */
    public String id;
    public String title;
    public String url;
    /**
     * channelId and channelName are set separately; nothing keeps them in step.
     */
    public String channelId;
    public String channelName;
    public String contentId;
    public String contentType;
    /**
     * The four cover fields are kept apart: coverImage, coverImg, coverUrl and picUrl each hold
     * only what their own setter stored.
     */
    public String coverImage;
    public String coverImg;
    public String coverUrl;
    public String picUrl;
    /**
     * publishTime and pubTime are likewise independent strings, with no date parsing.
     */
    public String publishTime;
    public String pubTime;
    public String source;
    public String referId;
    public String author;
    /**
     * pageType and pageSource are free text; nothing here limits their values.
     */
    public String pageType;
    public String pageSource;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    /**
     * The int overload stores the number as its decimal text, so 3 becomes "3", and getContentType
     * returns a String whichever setter was used.
     */
    public void setContentType(int contentType) { this.contentType = String.valueOf(contentType); }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getCoverImg() { return coverImg; }
    public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public void setPubTime(String pubTime) { this.pubTime = pubTime; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getReferId() { return referId; }
    public void setReferId(String referId) { this.referId = referId; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getPageType() { return pageType; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public String getPageSource() { return pageSource; }
    public void setPageSource(String pageSource) { this.pageSource = pageSource; }
}
