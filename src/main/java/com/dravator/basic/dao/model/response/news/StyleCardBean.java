/*
 * Describes one card in a news list. It has an int cardType and showType, plus one list for each
 * content kind: news items, city ports, photo carousels, life-circle topics, activities, leaders,
 * channels, cloud recommendations and livelihood items. Any list the reply omits stays null, so
 * callers should null-check the one that matches the card's type. Setters on the lists and header
 * fields let code assemble or patch a card after parsing. The card crosses Android component
 * boundaries as one JSON string, written and read by Gson.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * A style card in a news list; cardType decides its contents.
 */
public class StyleCardBean implements Parcelable {

    /**
     * This is settable, unlike showType and newsType, which only parsing fills.
     */
    private int cardType;
    private int showType;
    private int newsType;
    private String channelCode;
    private int typographyStyles;
    private List<NewsItemBean> contentList;
    private List<CityInfoPortBean> cityInfoPortBeans;
    /**
     * photoCarouselCardBeans and carouselList hold the same element type, but they are separate
     * fields. Filling one leaves the other null.
     */
    private List<PhotoCarouselCardBean> photoCarouselCardBeans;
    private List<PhotoCarouselCardBean> carouselList;
    private List<LifeCircleTopicBean> lifeCircleTopicBeanList;
    private List<StyleCardActivityBean> activityList;
    private List<LeaderCardBean> leaderList;
    /**
     * A read-only flag that is false when the reply leaves it out.
     */
    private boolean substation;
    private LifeCircleDataBean lifeCircleDataBean;
    private String headImg;
    private List<ChannelBean> channelBeans;
    private String channelId;
    private String id;
    private String fromChannelName;
    private String title;
    private String imageTitle;
    /**
     * logoRes is an int with a setter, so code can set it. logo is a string that only the reply
     * fills. Both travel through the parcel JSON like any other field.
     */
    private int logoRes;
    private String logo;
    /**
     * isShowTitle, picRatio, showCarousel, carouselPosition and roll are ints without setters.
     * Each reads 0 when the reply leaves it out.
     */
    private int isShowTitle;
    private int picRatio;
    private int showCarousel;
    private int carouselPosition;
    private int roll;
    private List<CloudRctBean> cloudRctmentBeans;
    private int showMore;
    private int readNum;
    private List<MinshengBean> minshengBeans;
    private String jsonPath;
    private String description;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getShowType() {
        return showType;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public int getTypographyStyles() {
        return typographyStyles;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public List<CityInfoPortBean> getCityInfoPortBeans() {
        return cityInfoPortBeans;
    }

    public void setCityInfoPortBeans(List<CityInfoPortBean> cityInfoPortBeans) {
        this.cityInfoPortBeans = cityInfoPortBeans;
    }

    public List<PhotoCarouselCardBean> getPhotoCarouselCardBeans() {
        return photoCarouselCardBeans;
    }

    public void setPhotoCarouselCardBeans(List<PhotoCarouselCardBean> photoCarouselCardBeans) {
        this.photoCarouselCardBeans = photoCarouselCardBeans;
    }

    public List<PhotoCarouselCardBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<PhotoCarouselCardBean> carouselList) {
        this.carouselList = carouselList;
    }

    public List<LifeCircleTopicBean> getLifeCircleTopicBeanList() {
        return lifeCircleTopicBeanList;
    }

    public void setLifeCircleTopicBeanList(List<LifeCircleTopicBean> lifeCircleTopicBeanList) {
        this.lifeCircleTopicBeanList = lifeCircleTopicBeanList;
    }

    public void setActivityList(List<StyleCardActivityBean> activityList) {
        this.activityList = activityList;
    }

    public List<LeaderCardBean> getLeaderList() {
        return leaderList;
    }

    public void setLeaderList(List<LeaderCardBean> leaderList) {
        this.leaderList = leaderList;
    }

    public boolean isSubstation() {
        return substation;
    }

    public LifeCircleDataBean getLifeCircleDataBean() {
        return lifeCircleDataBean;
    }

    public void setLifeCircleDataBean(LifeCircleDataBean lifeCircleDataBean) {
        this.lifeCircleDataBean = lifeCircleDataBean;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public List<ChannelBean> getChannelBeans() {
        return channelBeans;
    }

    public void setChannelBeans(List<ChannelBean> channelBeans) {
        this.channelBeans = channelBeans;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getId() {
        return id;
    }

    public String getFromChannelName() {
        return fromChannelName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public String getLogo() {
        return logo;
    }

    public int getIsShowTitle() {
        return isShowTitle;
    }

    public int getPicRatio() {
        return picRatio;
    }

    public int getShowCarousel() {
        return showCarousel;
    }

    public int getCarouselPosition() {
        return carouselPosition;
    }

    public int getRoll() {
        return roll;
    }

    public List<CloudRctBean> getCloudRctmentBeans() {
        return cloudRctmentBeans;
    }

    public void setCloudRctmentBeans(List<CloudRctBean> cloudRctmentBeans) {
        this.cloudRctmentBeans = cloudRctmentBeans;
    }

    public int getShowMore() {
        return showMore;
    }

    public int getReadNum() {
        return readNum;
    }

    public List<MinshengBean> getMinshengBeans() {
        return minshengBeans;
    }

    public void setMinshengBeans(List<MinshengBean> minshengBeans) {
        this.minshengBeans = minshengBeans;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public String getDescription() {
        return description;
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
        // Every non-static, non-transient field goes into the one string, including all nested
        // lists. A card with long lists therefore makes a large parcel, and Android limits the
        // size of a transaction buffer.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<StyleCardBean> CREATOR = new Creator<StyleCardBean>() {
        @Override
        public StyleCardBean createFromParcel(Parcel in) {
            // Builds a new card and new copies of its nested lists from the string. The JSON keys
            // match only because the same class and the same default Gson settings are used on
            // both sides.
            return new Gson().fromJson(in.readString(), StyleCardBean.class);
        }

        @Override
        public StyleCardBean[] newArray(int size) {
            return new StyleCardBean[size];
        }
    };

    /**
     * Returns the list given to setActivityList or filled by parsing, or null if neither happened.
     */
    public List<StyleCardActivityBean> getActivityList() {
        return activityList;
    }
}
