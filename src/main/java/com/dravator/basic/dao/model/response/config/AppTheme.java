package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.google.gson.Gson;

import java.util.List;

/**
 * The site's theme template (apptpl.json or the server copy): footer tabs, colours and list styles.
 * It travels through a Parcel as its JSON text, so the nested style parts need no Parcel code.
 */
public class AppTheme implements Parcelable {

    /**
     * Kinds of footer tab and title-bar item; the server sends the constant's name as toolType.
     * MainFragment.onNavItemClick switches on the ordinals (addChannel 1, personal 3, burst 4,
     * epaper 5, search 6, channel 7, scan 24, weather 26, outlink 29).
     */
    public enum ToolType {
        news, addChannel, video, personal, burst, epaper, search, channel, rft, wemedia, politic, serve,
        personal2, logo, bbs, community, showlive, lighthouse, navCenter, navImage, scene, newScene,
        topic, qmp, scan, paipai, weather, wish, livehood, outlink
    }

    // Set when the server's site version is newer than this template's version.
    public boolean hasUpdate;
    private String version;
    private String siteId;
    private String baseUrl;
    private String apiSign;
    // Nav icon urls that must be downloaded before a new template is used.
    private List<String> attrList;
    private int isOpenGuide;
    private List<String> guidePageImg;
    private int imageRadian;
    private int carouselType;
    private int listStyle;
    private String listviewRatio;
    private int listviewType;
    private int playBtPosition;
    private int splitLine;
    private int isOpenHpb;
    private String hpbUrl;
    private int footAcr;
    /** The object storage the site uploads to (2 and 3 name other services than the default). */
    private int ossType;
    private List<FootListBean> footList;
    private Style style;
    private PersonalCenterConfig personalCenterConfig;

    public AppTheme() {
    }

    public String getVersion() {
        return version;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiSign() {
        return apiSign;
    }

    public List<String> getAttrList() {
        return attrList;
    }

    public int getIsOpenGuide() {
        return isOpenGuide;
    }

    public List<String> getGuidePageImg() {
        return guidePageImg;
    }

    public int getImageRadian() {
        return imageRadian;
    }

    public void setImageRadian(int imageRadian) {
        this.imageRadian = imageRadian;
    }

    public int getCarouselType() {
        return carouselType;
    }

    public void setCarouselType(int carouselType) {
        this.carouselType = carouselType;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public String getListviewRatio() {
        return listviewRatio;
    }

    public void setListviewRatio(String listviewRatio) {
        this.listviewRatio = listviewRatio;
    }

    public int getListviewType() {
        return listviewType;
    }

    public void setListviewType(int listviewType) {
        this.listviewType = listviewType;
    }

    public int getPlayBtPosition() {
        return playBtPosition;
    }

    public void setPlayBtPosition(int playBtPosition) {
        this.playBtPosition = playBtPosition;
    }

    public int getSplitLine() {
        return splitLine;
    }

    public void setSplitLine(int splitLine) {
        this.splitLine = splitLine;
    }

    public int getIsOpenHpb() {
        return isOpenHpb;
    }

    public void setIsOpenHpb(int isOpenHpb) {
        this.isOpenHpb = isOpenHpb;
    }

    public String getHpbUrl() {
        return hpbUrl;
    }

    public void setHpbUrl(String hpbUrl) {
        this.hpbUrl = hpbUrl;
    }

    public int getFootAcr() {
        return footAcr;
    }

    public int getOssType() {
        return ossType;
    }

    public List<FootListBean> getFootList() {
        return footList;
    }

    public Style getStyle() {
        return style;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return personalCenterConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AppTheme> CREATOR = new Creator<AppTheme>() {
        @Override
        public AppTheme createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AppTheme.class);
        }

        @Override
        public AppTheme[] newArray(int size) {
            return new AppTheme[size];
        }
    };

    /**
     * Colour settings, one group per part of the screen.
     */
    public static class Style {
        private ThemeColor themeColor;
        private RftFont rft;
        private NewsListFont newsList;
        private TopNavFont topNav;
        private FootNavFont footNav;
        private ChannelNavFont channelNav;
        private WeMediaFont wemedia;
        private RftFont politic;
        private ServeFont serve;
        private PersonalFont personal;
        private SceneFont scene;

        public SceneFont getScene() {
            return scene;
        }

        /** The personal pages' style; a theme without one colours their buttons with the theme colour. */
        public PersonalFont getPersonal() {
            return personal != null ? personal : new PersonalFont(themeColor == null ? null : themeColor.getCode());
        }

        public ServeFont getServe() {
            return serve;
        }

        public ChannelNavFont getChannelNav() {
            return channelNav;
        }

        public WeMediaFont getWemedia() {
            return wemedia;
        }

        public RftFont getPolitic() {
            return politic;
        }

        public ThemeColor getThemeColor() {
            return themeColor;
        }

        public RftFont getRft() {
            return rft;
        }

        public NewsListFont getNewsList() {
            return newsList;
        }

        public TopNavFont getTopNav() {
            return topNav;
        }

        public FootNavFont getFootNav() {
            return footNav;
        }
    }

    /**
     * code is one of bluecolor, redcolor, bluewhitecolor, redwhitecolor.
     */
    /** Colours of the personal pages (login and form buttons). */
    public static class PersonalFont {
        private String loginBtn;

        public PersonalFont(String loginBtn) {
            this.loginBtn = loginBtn;
        }

        public String getLoginBtn() {
            return loginBtn;
        }
    }

    public static class ThemeColor {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class RftFont {
        private String detailVoicePlay;
        private String tabDefaultColor;

        public String getDetailVoicePlay() {
            return detailVoicePlay;
        }

        public String getTabDefaultColor() {
            return tabDefaultColor;
        }
    }

    /** Colours of the detail screens (the underline of a topic's channel tabs). */
    public static class SceneFont {
        private String detailTabUnderLine;

        public String getDetailTabUnderLine() {
            return detailTabUnderLine;
        }
    }

    public static class NewsListFont {
        private String esMatchFont;

        public String getEsMatchFont() {
            return esMatchFont;
        }
    }

    public static class FootNavFont {
        private String defaultFont;

        public String getDefaultFont() {
            return defaultFont;
        }
    }
}
