/*
 * Models one news-list entry that can wrap any of several content beans (article, media post,
 * topic, live, radio/TV, service and others) and answers display questions for it. Title, link,
 * cover and list pattern come from the item's own field when it is set, otherwise from a wrapped
 * bean in a fixed order, so a list can show an item whatever kind of content arrived. The is*
 * checks classify the integer content type. Two site checks compare stored site ids with the app's
 * own site id from AppThemeInstance. For parceling, the whole bean is written as one Gson JSON
 * string and rebuilt from it.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * One item of a news list: id, content type, list pattern and the bean of its content.
 */
public class NewsItemBean extends CarouselData implements Parcelable {

    private boolean nRR;
    /**
     * Integer content code read by every is* check below; isArticle(int) carries the table of
     * known values.
     */
    private int contentType;
    /**
     * 0 means unset, and getMListpattern then falls back to the article bean's pattern string.
     */
    private int mListpattern;
    private NewsTopicBean topicBean;
    private StyleCardBean styleCardBean;
    private UarDataBean uarDataBean;
    private NewsRecommBean newsRecommBean;
    private AdvertBean advertBean;
    private LiveNewBean newLiveBean;
    private String id;
    private String contentId;
    private String publishTime;
    private String carouselImgUrl;
    private String carouselColor;
    /**
     * Cover image per channel key; the map may stay null, which getChannelCoverImg treats the same
     * as a missing key.
     */
    private Map<String,String> channelCoverImgs;
    private int isTop;
    /**
     * Public and boxed, unlike the other numbers here, so it is null when never set; a caller that
     * unboxes it must check first.
     */
    public Integer sort;
    private int isFreeze;
    /**
     * An empty or null value counts as the app's own site in fromSamePublishSite.
     */
    private String siteId;
    private String mediaContent;
    private String mediaId;
    private String mediaName;
    private String mediaLogo;
    private boolean fixed;
    /**
     * First fallback for title, link, cover and list pattern when the item's own fields are empty.
     */
    private NewsArticleBean articleBean;
    private NewsLiveBean liveBean;
    private MediaBean mediaBean;
    private ServiceBean serviceBean;
    private MiniProgramBean miniProgramBean;
    private RadioTelevisionBean radioTelevisionBean;
    private TelevisionRadioProgramBean tvRadioProgramBean;
    private SubscribeBean subscribeBean;
    private SubscribeQABean subscribeQABean;
    private String channelId;
    private long readTime;
    /**
     * When non-empty, overrides every wrapped bean's title in getTitle.
     */
    private String title;
    private String url;
    private String mCoverImg_s;
    private String channelName;
    private int visitCount;
    private boolean recommend;
    private int signType;
    private String tally;
    private int position;
    /**
     * Second choice for the carousel picture, after carouselImgUrl; this class has no setter for
     * it.
     */
    private String mCarouselImg_s;
    private boolean select;
    private String sourceName;
    /**
     * Read only by getTitle(true); an empty value falls back to getTitle().
     */
    private String longTitle;
    private String shortTitle;
    private int payAmount;
    /**
     * Compared with the app's site id by fromSameOriginalSite; empty counts as own site.
     */
    private String detailSiteId;
    private OtherSiteResult otherSiteResult;
    private String topicChildID;
    private int praiseCount;
    private int commentCount;
    private int eedsBox;
    private String playUrl;
    private boolean shield;
    private int mediaDetailPraiseCount;
    private boolean partyNews;
    private int liveCount;
    private List<LeaderBean> leaderCardBeans;
    private int price;
    /**
     * 1 means praised; consulted by mediaNewsIsPraise only when there is no media bean.
     */
    private int newsIsPraise;
    private int shareCount;
    private PageInfoBean pageInfoBean;
    private int isChild;
    private String summary;
    private String txt;

    public NewsItemBean() {
    }

    /**
     * Builds a bare item with only id and type, so the type checks work at once, while the title,
     * link and cover getters return null until a content bean or an own field is set.
     */
    public NewsItemBean(String id, int contentType) {
        this.id = id;
        this.contentType = contentType;
    }

    /** Erdos "bx" link flag from a news link's query (0 when absent). */
    private int eerdsBx;

    public int getEerdsBx() {
        return eerdsBx;
    }

    public void setEerdsBx(int eerdsBx) {
        this.eerdsBx = eerdsBx;
    }

    public boolean isNRR() {
        return nRR;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the own pattern unless it is 0 and the article bean has a non-empty pattern string.
     * That string is parsed as a double and truncated, so "2" gives 2, "3.0" gives 3 and "2.7"
     * gives 2, while a non-numeric string throws NumberFormatException. A non-zero value set
     * through setListpattern always wins.
     */
    public int getMListpattern() {
        // A list entry's "mListpattern" is read by the parser into its article bean.
        if (mListpattern == 0 && articleBean != null && !TextUtils.isEmpty(articleBean.getMListpattern())) {
            return Double.valueOf(articleBean.getMListpattern()).intValue();
        }
        return mListpattern;
    }

    public NewsTopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(NewsTopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public StyleCardBean getStyleCardBean() {
        return styleCardBean;
    }

    public void setStyleCardBean(StyleCardBean styleCardBean) {
        this.styleCardBean = styleCardBean;
    }

    public UarDataBean getUarDataBean() {
        return uarDataBean;
    }

    public void setUarDataBean(UarDataBean uarDataBean) {
        this.uarDataBean = uarDataBean;
    }

    public NewsRecommBean getNewsRecommBean() {
        return newsRecommBean;
    }

    public void setNewsRecommBean(NewsRecommBean newsRecommBean) {
        this.newsRecommBean = newsRecommBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public LiveNewBean getNewLiveBean() {
        return newLiveBean;
    }

    public void setNewLiveBean(LiveNewBean newLiveBean) {
        this.newLiveBean = newLiveBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCarouselImgUrl() {
        return carouselImgUrl;
    }

    public void setCarouselImgUrl(String carouselImgUrl) {
        this.carouselImgUrl = carouselImgUrl;
    }

    public String getCarouselColor() {
        return carouselColor;
    }

    public void setCarouselColor(String carouselColor) {
        this.carouselColor = carouselColor;
    }

    public void setChannelCoverImgs(Map<String,String> channelCoverImgs) {
        this.channelCoverImgs = channelCoverImgs;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setIsFreeze(int isFreeze) {
        this.isFreeze = isFreeze;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaLogo(String mediaLogo) {
        this.mediaLogo = mediaLogo;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public NewsArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(NewsArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    public NewsLiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(NewsLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public TelevisionRadioProgramBean getTvRadioProgramBean() {
        return tvRadioProgramBean;
    }

    public void setTvRadioProgramBean(TelevisionRadioProgramBean tvRadioProgramBean) {
        this.tvRadioProgramBean = tvRadioProgramBean;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public SubscribeQABean getSubscribeQABean() {
        return subscribeQABean;
    }

    public void setSubscribeQABean(SubscribeQABean subscribeQABean) {
        this.subscribeQABean = subscribeQABean;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getTally() {
        return tally;
    }

    public int getPosition() {
        return position;
    }

    public String getMCarouselImg_s() {
        return mCarouselImg_s;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getDetailSiteId() {
        return detailSiteId;
    }

    public void setOtherSiteResult(OtherSiteResult otherSiteResult) {
        this.otherSiteResult = otherSiteResult;
    }

    public String getTopicChildID() {
        return topicChildID;
    }

    public void setTopicChildID(String topicChildID) {
        this.topicChildID = topicChildID;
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

    public int getEedsBox() {
        return eedsBox;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isShield() {
        return shield;
    }

    public int getMediaDetailPraiseCount() {
        return mediaDetailPraiseCount;
    }

    public boolean isPartyNews() {
        return partyNews;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public List<LeaderBean> getLeaderCardBeans() {
        return leaderCardBeans;
    }

    public void setLeaderCardBeans(List<LeaderBean> leaderCardBeans) {
        this.leaderCardBeans = leaderCardBeans;
    }

    public void setNewsIsPraise(int newsIsPraise) {
        this.newsIsPraise = newsIsPraise;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public PageInfoBean getPageInfoBean() {
        return pageInfoBean;
    }

    public void setPageInfoBean(PageInfoBean pageInfoBean) {
        this.pageInfoBean = pageInfoBean;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public String getSummary() {
        return summary;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * The item's own title, else the title of the content it wraps.
     */
    public String getTitle() {
        // An empty own title (null or "") falls through. The first non-null bean in the order
        // article, media, topic, live, new live then answers, even if its own title is empty, and
        // later beans are not consulted.
        if (!TextUtils.isEmpty(title)) return title;
        if (articleBean != null) return articleBean.getTitle();
        if (mediaBean != null) return mediaBean.getTitle();
        if (topicBean != null) return topicBean.getTitle();
        if (liveBean != null) return liveBean.getTitle();
        if (newLiveBean != null) return newLiveBean.getTitle();
        // Reached only when no bean is set, so this returns the empty or null own title.
        return title;
    }

    /**
     * With preferLong the long title is used when the item has one.
     */
    public String getTitle(boolean preferLong) {
        // For example, preferLong true with an empty longTitle returns the same as getTitle(), and
        // preferLong false ignores longTitle entirely.
        return preferLong && !TextUtils.isEmpty(longTitle) ? longTitle : getTitle();
    }

    /**
     * Same fallback as getTitle, but only over the article, media and topic beans; live beans
     * never supply a link here.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(url)) return url;
        if (articleBean != null) return articleBean.getUrl();
        if (mediaBean != null) return mediaBean.getUrl();
        if (topicBean != null) return topicBean.getUrl();
        return url;
    }

    /**
     * Cover fallback over the article, media, topic and live beans in that order; the media bean's
     * getter is getCoverImg_s, without the m prefix.
     */
    public String getMCoverImg_s() {
        if (!TextUtils.isEmpty(mCoverImg_s)) return mCoverImg_s;
        if (articleBean != null) return articleBean.getMCoverImg_s();
        if (mediaBean != null) return mediaBean.getCoverImg_s();
        if (topicBean != null) return topicBean.getMCoverImg_s();
        if (liveBean != null) return liveBean.getMCoverImg_s();
        return mCoverImg_s;
    }

    /**
     * Writes the field that getMListpattern reads; passing 0 restores the article-bean fallback.
     */
    public void setListpattern(int listpattern) {
        this.mListpattern = listpattern;
    }

    /**
     * Cover picture that the site set for the given channel (key is the channel id or cover key).
     */
    public String getChannelCoverImg(String key) {
        // Returns null both when no map was set and when the key has no entry.
        return channelCoverImgs == null ? null : channelCoverImgs.get(key);
    }

    @Override
    public String getCarouselTitle() {
        // Carousels show the same fallback title as lists.
        return getTitle();
    }

    @Override
    public String getCarouselImg() {
        // Picks the first non-empty of four sources: carouselImgUrl, mCarouselImg_s, the
        // superclass carousel image, then the list cover from getMCoverImg_s, so an article with
        // only a cover still shows a picture.
        if (!TextUtils.isEmpty(carouselImgUrl)) return carouselImgUrl;
        if (!TextUtils.isEmpty(mCarouselImg_s)) return mCarouselImg_s;
        if (!TextUtils.isEmpty(super.getCarouselImg())) return super.getCarouselImg();
        return getMCoverImg_s();
    }

    @Override
    public boolean isVideoNews() {
        // True only for content types 4 and 14.
        return isVideo();
    }

    // Content types: 1-5 articles (2 images, 4 video, 5 audio), 6 topic, 7 and 53 live, 8 vote,
    // 9 sign-up, 10 survey, 11/13/14/15/17/18 media posts (14 video, 15 audio), 20 style card,
    // 21 service, 22/23/26/27 radio and TV channels, 24/25 their programmes, 42 media Q&A.
    public static boolean isArticle(int contentType) {
        // Activities 8 to 10 count as articles too, so isArticle(9) is true, while 0, 6, 7 and
        // anything from 11 up are false.
        return (contentType > 0 && contentType < 6) || (contentType >= 8 && contentType <= 10);
    }

    public static boolean isSubscribe(int contentType) {
        // The media post codes are not a range: 12 and 16 give false.
        return contentType == 11 || contentType == 13 || contentType == 14 || contentType == 15
                || contentType == 17 || contentType == 18;
    }

    public boolean isArticle() {
        return isArticle(contentType);
    }

    public boolean isSubscribe() {
        return isSubscribe(contentType);
    }

    /**
     * Every activity also passes isArticle(), so where both are tested this check has to come
     * first to tell activities apart.
     */
    public boolean isActivity() {
        return contentType >= 8 && contentType <= 10;
    }

    /**
     * An activity (vote, sign-up, survey) that opens its link directly.
     */
    public boolean isActivityArticle() {
        // Needs all three conditions: an activity type, an article bean, and a non-empty link in
        // that bean; any one missing gives false.
        return isActivity() && articleBean != null && !TextUtils.isEmpty(articleBean.getUrl());
    }

    public boolean isNewLiveLink() {
        // Type 53 alone is not enough; the new live bean must exist and carry a non-empty share
        // link.
        return contentType == 53 && newLiveBean != null && !TextUtils.isEmpty(newLiveBean.getShareUrl());
    }

    public boolean isTopic() {
        return contentType == 6;
    }

    public boolean isVideo() {
        return contentType == 4 || contentType == 14;
    }

    public boolean isAudio() {
        return contentType == 5 || contentType == 15;
    }

    public boolean isSubscribeQA() {
        return contentType == 42;
    }

    public boolean isRadioAndTelevision() {
        return contentType == 22 || contentType == 23 || contentType == 26 || contentType == 27;
    }

    public boolean isRadioAndTelevisionProgram() {
        return contentType == 24 || contentType == 25;
    }

    /**
     * Whether the user praised this media post (or, without a media bean, this item).
     */
    public boolean mediaNewsIsPraise() {
        // The media bean's flag wins when that bean is present, even if newsIsPraise is 1; both
        // sides use 1 for praised, and any other value counts as not praised.
        return mediaBean != null ? mediaBean.getIsPraise() == 1 : newsIsPraise == 1;
    }

    /**
     * Published by this app's own site (no site id counts as own).
     */
    public boolean fromSamePublishSite() {
        // Read on each call, so a change to the app's site id is seen at once.
        String own = AppThemeInstance.getInstance().getSiteId();
        // Example: a null siteId gives true, a siteId equal to the app's id gives true, and any
        // other non-empty id gives false.
        return TextUtils.isEmpty(siteId) || TextUtils.equals(siteId, own);
    }

    /**
     * The detail page comes from this app's own site (no detail site id counts as own).
     */
    public boolean fromSameOriginalSite() {
        // Same rule as fromSamePublishSite but applied to detailSiteId, so an item can be
        // published by another site yet have its detail page from the own site, or the reverse.
        String own = AppThemeInstance.getInstance().getSiteId();
        return TextUtils.isEmpty(detailSiteId) || TextUtils.equals(detailSiteId, own);
    }

    @Override
    public int describeContents() {
        // Only one string is written and no file descriptors, so there are no content flags.
        return 0;
    }

    /**
     * The whole bean travels as its JSON form, the same form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson serializes every non-static, non-transient field, including those declared in
        // CarouselData, into one string; this must stay symmetric with createFromParcel, which
        // reads exactly one string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewsItemBean> CREATOR = new Creator<NewsItemBean>() {
        @Override
        public NewsItemBean createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel and lets Gson build a new
            // instance; field order does not matter because the JSON carries names.
            return new Gson().fromJson(in.readString(), NewsItemBean.class);
        }

        @Override
        public NewsItemBean[] newArray(int size) {
            // Array slots start as null, as Parcelable arrays expect.
            return new NewsItemBean[size];
        }
    };

    /**
     * 1 when the user praised this item.
     */
    public int isPraise() {
        // Returns the raw own flag, unlike mediaNewsIsPraise, which prefers the media bean's flag.
        return newsIsPraise;
    }

    public int getSignType() {
        return signType;
    }
}
