/*
 * Holds the app's theme and site settings as one process-wide instance and answers UI questions
 * from them: colours, theme type, header and list styles, and the solemn or festive mode. Creating
 * the instance with a context loads the saved mode info, then picks a theme: a pending downloaded
 * theme if all its icon files are on disk, else the last adopted one, else the theme bundled in
 * the assets. Server responses fill most other fields through the setters, and the getters read
 * them. Parcelling writes a fixed subset of fields, which the Parcel constructor reads back in the
 * same order.
 */
package com.dravator.basic.dao.appConfig;

import app.config.AppConfig;
import app.util.AppContextHolder;
import util.AssetUtils;
import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.LogUtils;
import util.ManifestUtils;
import app.util.SpUtils;
import app.util.UiStyleManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.AppExtendConfigInfo;
import com.dravator.basic.dao.model.response.main.AppMicroData;
import com.dravator.basic.dao.model.response.main.AppStyleData;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;

import app.constant.ApiUrls;

import java.io.File;
import java.util.List;

import app.json.JsonUtils;

/**
 * Getters that read mAppTheme dereference it without a null check, so they need initAppTheme to
 * have set it first.
 */
public class AppThemeInstance implements Parcelable {

    /**
     * Theme colour types that getThemeColorType returns; RED (2) and FESTIVE_MODE (2) share a
     * value but belong to separate sets, so don't compare across them.
     */
    public static final int RED = 2;
    public static final int BLUE = 1;
    /**
     * Preference keys: APP_THEME holds a pending theme JSON, APP_THEME_LAST the adopted one,
     * APP_MODE_LAST the saved ExpandInfoResponse JSON.
     */
    public static final String APP_MODE = "app_mode";
    public static final String APP_THEME = "APP_THEME";

    /**
     * Stores the version code the theme preferences were last checked against; a mismatch clears
     * both theme keys in initAppTheme.
     */
    private static final String APP_VERSION_CODE = "app_version_code";
    /**
     * Compared with the result of resolveDarkMode; 0 there means no special mode.
     */
    public static final int SOLEMN_MODE = 1;
    public static final int FESTIVE_MODE = 2;
    public static final int SOLEMN_HOME_MODE = 3;
    public static final String APP_MODE_LAST = "app_mode_last";
    public static final String APP_THEME_LAST = "APP_THEME_LAST";
    public static final int BLUE_WHITE = 3;
    public static final int RED_WHITE = 4;
    public static final String PRIVACY_STATEMENT_URL = "PRIVACY_STATEMENT_URL";
    public static final String AGREEMENT_URL = "agreementUrl";
    // 内置的默认主题配置
    private final static String CONFIG_ASSET_PATH = "apptpl.json";
    /**
     * Public and written by setObjectStorage; it is not parcelled, and when it is null
     * getObjectStorageType returns 1.
     */
    public String objectStorage;
    private static final String TAG = "AppThemeInstance";
    /**
     * Static and set only by the no-arg constructor, so an instance built from a Parcel relies on
     * a context stored earlier.
     */
    private static Context mContext;
    /**
     * Stays true unless initAppTheme falls back to the bundled asset theme, which sets it false.
     */
    private boolean hasUpdated = true;
    private boolean interceptNewsProperty;
    private String ejectJsonPath;
    private String versionJsonPath;
    private String adJsonPath;
    private String downloadUrl; //下载地址
    private String logo; //app的log
    private String description; //app的描述
    private String privacyStatementUrl;
    private String agreementUrl;
    private String securityCenter;
    private int isOpenPaiPai; //是否开启拍拍
    private String lesseeId;  //租户ID
    private String siteInfoId;
    private String siteInfoName;
    private String siteVersion;
    private String carouselThemeColor;
    private long siteStaticVersion;
    private int isOpenLive;
    private String darkMode;
    // 开放市场
    private List<String> openMarket;
    private List<ChannelJson> channelsJson; //频道
    private boolean hasSiteInfo;
    private int payAbility; //付费能力
    private int isAndriodStoreCheck;//是否开启应用商店审核
    /**
     * Loaded in initAppTheme from preferences or the asset; stays null when the constructor had no
     * context.
     */
    private AppTheme mAppTheme; //整个信息
    private String floatJsonPath; //浮动窗
    /**
     * Fields from appStyle down, plus payAbility, openMarket, objectStorage and
     * carouselThemeColor, are not written to a Parcel, so a recreated instance has them null or 0
     * until set again.
     */
    private AppStyleData appStyle;
    private ExpandInfoResponse modeInfo;
    private AppExtendConfigInfo extendConfigInfo;
    private List<AppMicroData> microAppList;
    private TopNewsInfo topNewsInfo;
    private int reporterCardStyle;
    private String defaultShareDesc;

    /**
     * The instance is built when this holder class first loads, which happens on the first
     * getInstance call, and the JVM runs that class setup once.
     */
    public static class InstanceHolder {
        public static AppThemeInstance instance = new AppThemeInstance();

        public static AppThemeInstance getInstance() {
            return instance;
        }
    }

    /**
     * An empty preference gives a fresh ExpandInfoResponse, so modeInfo is not null for first
     * runs; otherwise it is whatever JsonUtils parses from the stored JSON.
     */
    public void loadModeInfo() {
        String info = SpUtils.getString(mContext, APP_MODE_LAST);
        if (TextUtils.isEmpty(info)) {
            this.modeInfo = new ExpandInfoResponse();
        } else {
            this.modeInfo = JsonUtils.fromJson(info, ExpandInfoResponse.class);
        }
    }

    public static final AppThemeInstance getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; it neither sets mContext
     * nor runs initData, so only the parcelled fields are restored.
     */
    public AppThemeInstance(final Parcel in) {
        mAppTheme = in.readParcelable(AppTheme.class.getClassLoader());
        extendConfigInfo = in.readParcelable(AppExtendConfigInfo.class.getClassLoader());
        hasUpdated = in.readByte() != 0;
        privacyStatementUrl = in.readString();
        //用户协议
        agreementUrl = in.readString();
        isOpenPaiPai = in.readInt();
        securityCenter = in.readString();
        siteStaticVersion = in.readLong();
        channelsJson = in.createTypedArrayList(ChannelJson.CREATOR);
        isOpenLive = in.readInt();
        hasSiteInfo = in.readByte() != 0;
        adJsonPath = in.readString();
        versionJsonPath = in.readString();
        ejectJsonPath = in.readString();
        interceptNewsProperty = in.readByte() != 0;
        logo = in.readString();
        description = in.readString();
        lesseeId = in.readString();
        siteInfoId = in.readString();
        siteInfoName = in.readString();
        siteVersion = in.readString();
        isAndriodStoreCheck = in.readInt();
        reporterCardStyle = in.readInt();
        defaultShareDesc = in.readString();
    }

    /**
     * With no context available, initData is skipped and mAppTheme stays null.
     */
    public AppThemeInstance() {
        mContext = AppContextHolder.getContext();
        if (mContext != null) {
            LogUtils.debug(TAG, "initData ");
            initData();
        }
    }

    public static final Creator<AppThemeInstance> CREATOR = new Creator<AppThemeInstance>() {
        @Override
        public AppThemeInstance createFromParcel(final Parcel in) {
            return new AppThemeInstance(in);
        }

        @Override
        public AppThemeInstance[] newArray(final int size) {
            return new AppThemeInstance[size];
        }
    };

    public final void initAppTheme() {
        // On first run the stored value is the default -1, so it always differs from the real
        // version code and both theme keys are reset; an app update resets them too.
        if (SpUtils.getInt(mContext, APP_VERSION_CODE, -1) != DeviceUtils2.getVersionCode(mContext)) {
            SpUtils.putString(mContext, APP_THEME, "");
            SpUtils.putString(mContext, APP_THEME_LAST, "");
            SpUtils.putInt(mContext, APP_VERSION_CODE, DeviceUtils2.getVersionCode(mContext));
        }
        String newAppThemeStr = SpUtils.getString(mContext, APP_THEME);
        hasUpdated = true;
        boolean hasCompleteDownload = true;
        // A pending theme is adopted only when every non-empty entry in its attribute list has a
        // matching file in that theme version's nav-icon directory.
        if (!TextUtils.isEmpty(newAppThemeStr)) {
            AppTheme newAppTheme = JsonUtils.fromJson(newAppThemeStr, AppTheme.class);
            if (newAppTheme != null && newAppTheme.getAttrList() != null) {
                for (String item : newAppTheme.getAttrList()) {
                    if (!TextUtils.isEmpty(item)) {
                        // The path is formatted from the version's nav-icon directory, a separator
                        // and the part of item from its last "/" on; substring keeps that slash.
                        String path = String.format("",
                            getNavIconDirPath(newAppTheme.getVersion()),
                            File.separator,
                            item.substring(item.lastIndexOf("/")));
                        File file = new File(path);
                        // One missing file is enough to reject the pending theme, so the loop
                        // stops there.
                        if (!file.exists()) {
                            hasCompleteDownload = false;
                            LogUtils.debug(TAG, "initAppTheme: hasCompleteDownload=false");
                            break;
                        }
                    }
                }

                // Adopting moves the pending JSON to APP_THEME_LAST and clears APP_THEME; the
                // early return skips the setRoundImg call below.
                if (hasCompleteDownload) {
                    mAppTheme = newAppTheme;
                    SpUtils.putString(mContext, APP_THEME, "");
                    SpUtils.putString(mContext, APP_THEME_LAST, newAppThemeStr);
                    return;
                }
            } else {
                LogUtils.debug(TAG, "initAppTheme: newAppThemeStr==null");
            }
        }


        // Reached when nothing is pending, the pending JSON had no attribute list, or its files
        // are incomplete; the last adopted theme wins over the bundled asset.
        final String lastAppTheme = SpUtils.getString(mContext, APP_THEME_LAST);
        if (TextUtils.isEmpty(lastAppTheme)) {
            LogUtils.debug(TAG, "initAppTheme: lastAppTheme=" + lastAppTheme);
            String theme = AssetUtils.readString(mContext, CONFIG_ASSET_PATH);
            if (!TextUtils.isEmpty(theme)) {
                // Marks the theme as the bundled default, which isUpdated reports.
                hasUpdated = false;
                mAppTheme = JsonUtils.fromJson(theme, AppTheme.class);
                LogUtils.debug(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
            }
        } else {
            mAppTheme = JsonUtils.fromJson(lastAppTheme, AppTheme.class);
            LogUtils.debug(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
        }

        // Pushes the image corner flag to the application; this needs mAppTheme to be set, so an
        // empty asset with no saved theme would fail here.
        BaseApplication.instance().setRoundImg(isImageRadianEnabled());
    }

    /**
     * Mode info loads before the theme, and the privacy URL is restored from the key
     * setPrivacyStatementUrl writes.
     */
    public void initData() {
        loadModeInfo();
        initAppTheme();
        privacyStatementUrl = SpUtils.getString(mContext, PRIVACY_STATEMENT_URL);
    }

    public boolean isImageRadianEnabled() {
        // Only the value 1 enables rounded images.
        return mAppTheme.getImageRadian() == 1;
    }

    /**
     * Takes the theme version as an argument so initAppTheme can check a pending theme before it
     * becomes mAppTheme.
     */
    public String getNavIconDirPath(String verion) {
        return String.format("", ApiUrls.basePath, File.separator, "NavIcon", File.separator, verion);
    }

    public String getNavIconPath() {
        // Same path arguments as getNavIconDirPath, with the version of the current theme.
        return String.format("", ApiUrls.basePath, File.separator, "NavIcon", File.separator, mAppTheme.getVersion());
    }

    public int getReporterCardStyle() {
        return reporterCardStyle;
    }

    public String getDefaultShareDesc() {
        return defaultShareDesc;
    }

    public boolean isUpdated() {
        return hasUpdated;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return mAppTheme.getPersonalCenterConfig();
    }

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    public List<AppMicroData> getMicroAppList() {
        return microAppList;
    }

    public int getHomePageSpecialCarouselSetting() {
        // Style getters backed by appStyle return a neutral default (0, "", false) until
        // setAppStyle has run.
        return appStyle == null ? 0 : appStyle.getHomePageSpecialCarouselSetting();
    }

    public int getTopicDetailStyle() {
        return appStyle == null ? 0 : appStyle.getTopicDetailStyle();
    }

    public int getHorizontalVideoChannelStyle() {
        return appStyle == null ? 0 : appStyle.getHorizontalVideoChannelStyle();
    }

    public int getHomeTitleChannelStyle() {
        // Any of the four fixed-title build flags forces -3, whatever the server style says.
        if (AppConfig.isFixedTitleStyleBuild() || AppConfig.isFixedTitleStyleEdition()
                || AppConfig.isFixedTitleStyleClient() || AppConfig.isFixedTitleStyleVariant()) {
            return -3;
        }
        return appStyle == null ? 0 : appStyle.getHomeTitleChannelStyle();
    }

    public int getHomeTitleChannelColor() {
        // Color.parseColor throws on an unknown colour string; the catch turns that into 0, as
        // does an empty or missing background.
        AppStyleData s = appStyle == null ? new AppStyleData() : appStyle;
        String bgColor = s.getHomeTitleChannelBackground();
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                return Color.parseColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getCurrentMode() {
        // The mode depends on the current time, so the result can change between calls without new
        // data.
        return resolveDarkMode(modeInfo);
    }

    public int getRadioChannelStyle() {
        return appStyle == null ? 0 : appStyle.getRadioChannelStyle();
    }

    public String getCmtContent() {
        return appStyle == null ? "" : appStyle.getCmtContent();
    }

    public int getLivePreviewStyle() {
        // Either fixed preview flag forces style 3; without appStyle the default is 1, not 0.
        if (AppConfig.isFixedLivePreviewBuild() || AppConfig.isFixedLivePreviewEdition()) {
            return 3;
        }
        return appStyle == null ? 1 : appStyle.getLivePreviewStyle();
    }


    /**
     * 头条号频道是否开启
     */
    public boolean isTopNewsSyOpen() {
        // All three must hold: topNewsInfo set, its switch exactly "1", and a non-empty channel
        // list.
        return topNewsInfo != null && TextUtils.equals(topNewsInfo.getSyIsOpen(), "1") && topNewsInfo.getSyChannel() != null && !topNewsInfo.getSyChannel().isEmpty();
    }

    public int getLeaderStyle() {
        return appStyle == null ? 0 : appStyle.getLeaderStyle();
    }

    public boolean isBannerShowStyle() {
        return appStyle != null && appStyle.getBannerShowStyle() == 1;
    }

    /** The red theme with a red (not white) header. */
    public boolean isRedHeaderTheme() {
        // Only plain RED counts; RED_WHITE has a white header and returns false.
        return getThemeColorType() == AppThemeInstance.RED;
    }

    public boolean isBlueTheme() {
        return getThemeColorType() == AppThemeInstance.BLUE_WHITE || getThemeColorType() == AppThemeInstance.BLUE;
    }

    public int getThemeColor() {
        // Blue types (index 0) use the blue colour resource, every other type the red one.
        return getColorIndex() == 0 ? ContextCompat.getColor(mContext, com.dravator.basic.common.R.color.color_theme_blue) : ContextCompat.getColor(mContext, com.dravator.basic.common.R.color.color_theme_red);
    }

    public String getThemeColorHex() {
        return ColorUtils.int2ArgbString(getThemeColor());
    }

    /**
     * Unknown codes, including "redcolor", fall to RED; a null code would make the String switch
     * throw NullPointerException.
     */
    public int getThemeColorType() {
        int type;
        switch (mAppTheme.getStyle().getThemeColor().getCode()) {
            case "bluewhitecolor":
                type = AppThemeInstance.BLUE_WHITE;
                break;
            case "redwhitecolor":
                type = AppThemeInstance.RED_WHITE;
                break;
            case "bluecolor":
                type = AppThemeInstance.BLUE;
                break;
            default:
                type = AppThemeInstance.RED;
                break;
        }
        return type;
    }

    public boolean isPaiPaiOpen() {
        return isOpenPaiPai == 1;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public int getColorIndex() {
        // Index 0 for BLUE or BLUE_WHITE, 1 for RED and RED_WHITE.
        boolean isBlue = getThemeColorType() == AppThemeInstance.BLUE || getThemeColorType() == AppThemeInstance.BLUE_WHITE;
        return isBlue ? 0 : 1;
    }

    /**
     * The mode checks each call getCurrentMode, so each re-applies the time window in
     * resolveDarkMode.
     */
    public boolean isSolemnMode() {
        return SOLEMN_MODE == getCurrentMode();
    }

    public boolean isFestiveMode() {
        return FESTIVE_MODE == getCurrentMode();
    }

    public boolean isSolemnHomeMode() {
        return SOLEMN_HOME_MODE == getCurrentMode();
    }

    public boolean isSolemnOrFestiveMode() {
        return isSolemnMode() || isFestiveMode();
    }

    public boolean isSiteInfoAvailable() {
        return hasSiteInfo;
    }

    public String getSiteInfoId() {
        return siteInfoId;
    }

    public String getSiteInfoName() {
        return siteInfoName;
    }

    public String getSiteId() {
        // Unlike most theme getters, this one returns null instead of failing when no theme is
        // loaded.
        if (mAppTheme == null) {
            return null;
        }
        return mAppTheme.getSiteId();
    }

    public int getRegionLevel() {
        return appStyle == null ? 0 : appStyle.getRegionLevel();
    }

    public boolean isGuideOpen() {
        return mAppTheme.getIsOpenGuide() == 1;
    }

    /**
     * True once a home page type ("selectFragmentType") has been stored by the home picker.
     */
    public boolean hasSelectedHome(Context context) {
        // Checks only that the key exists, so any stored value, even an empty one, counts as a
        // selection.
        return SpUtils.sp(context).contains("selectFragmentType");
    }

    public List<String> getGuidePageImg() {
        return mAppTheme.getGuidePageImg();
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public int getTextColor() {
        // Solid-colour headers (BLUE, RED) get white text; white-header themes use the theme
        // colour as text instead.
        if (getThemeColorType() == AppThemeInstance.BLUE || getThemeColorType() == AppThemeInstance.RED) {
            return ContextCompat.getColor(mContext, com.dravator.basic.common.R.color.white);
        }
        return getThemeColor();
    }

    public String getCarouselThemeColor() {
        return carouselThemeColor;
    }

    public int getCarouselType() {
        return mAppTheme.getCarouselType();
    }

    /** The object storage type of the site's uploads. */
    public int getOssType() {
        return getAppTheme().getOssType();
    }

    public AppTheme getAppTheme() {
        return mAppTheme;
    }

    public String getDetailVoicePlay() {
        // Fails if the theme's style or rft section is missing.
        return mAppTheme.getStyle().getRft().getDetailVoicePlay();
    }

    public String getSearchFontColor() {
        // The news list's match-font colour takes precedence; the top-nav search colour is the
        // fallback when it is empty.
        if (!TextUtils.isEmpty(mAppTheme.getStyle().getNewsList().getEsMatchFont())) {
            return mAppTheme.getStyle().getNewsList().getEsMatchFont();
        }
        return mAppTheme.getStyle().getTopNav().getSearchFontColor();
    }

    public boolean isWhiteTheme() {
        return getThemeColorType() == AppThemeInstance.BLUE_WHITE || getThemeColorType() == AppThemeInstance.RED_WHITE;
    }

    public int getPayAbility() {
        return payAbility;
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public String getSafeCenterUrl() {
        // The base URL comes from this object but the site id from the shared singleton, so both
        // differ only for an instance made from a Parcel.
        return getAppTheme().getBaseUrl() + "/html/safeCenter/safeCenter.html?sid=" + getInstance().getAppTheme().getSiteId();
    }

    public List<ChannelJson> getChannelsJson() {
        return channelsJson;
    }

    public int getThemeStatusColor() {
        String color = "";
        // Only "redcolor" and "bluecolor" use the theme colour hex; every other code passes the
        // unchanged initial value to ColorParser.
        switch (getAppTheme().getStyle().getThemeColor().getCode()) {
            case "bluewhitecolor":
                color = "";
                break;
            case "redcolor":
            case "bluecolor":
                color = getThemeColorHex();
                break;
        }
        return ColorParser.parseColor(color);
    }

    public boolean isRegionShown() {
        return appStyle != null && appStyle.getShowRegion() == 1;
    }

    public int getShowNewsListReadCount() {
        return appStyle == null ? 0 : appStyle.getShowNewsListReadCount();
    }

    public boolean isVideoRecommendOpen() {
        return appStyle != null && appStyle.getOpenVideoRecommend() == 1;
    }

    public boolean isAccountLoggedIn() {
        return UiStyleManager.getInstance().isLoggedIn();
    }

    public int getTfs1Style() {
        return appStyle == null ? 0 : appStyle.getTfs1();
    }

    public int getObjectStorageType() {
        // A null objectStorage returns 1.
        if (objectStorage != null) {
            if (objectStorage.equals("")) {
                return 3;
            }
            if (objectStorage.equals("")) {
                return 2;
            }
        }
        return 1;
    }

    public boolean isSpecialObjectStorage() {
        return objectStorage != null && objectStorage.equals("");
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSmsLoginHidden() {
        // Relies on loadModeInfo having run, which the no-arg constructor does through initData.
        return modeInfo.isHideSmsLogin();
    }

    public boolean isSystemSecurityProtectionEnabled() {
        // Requires the build flag, loaded topNewsInfo, and the server flag equal to 1.
        return AppConfig.isSecurityProtectionBuild() && topNewsInfo != null && topNewsInfo.getEnableSystemSecurityProtection() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, final int flags) {
        parcel.writeParcelable(mAppTheme, flags);
        parcel.writeParcelable(extendConfigInfo, flags);
        parcel.writeByte((byte) (hasUpdated ? 1 : 0));
        parcel.writeString(privacyStatementUrl);
        //用户协议
        parcel.writeString(agreementUrl);
        parcel.writeInt(isOpenPaiPai);
        parcel.writeString(securityCenter);
        parcel.writeLong(siteStaticVersion);
        parcel.writeTypedList(channelsJson);
        parcel.writeInt(isOpenLive);
        parcel.writeByte((byte) (hasSiteInfo ? 1 : 0));
        parcel.writeString(adJsonPath);
        parcel.writeString(versionJsonPath);
        parcel.writeString(ejectJsonPath);
        parcel.writeByte((byte) (interceptNewsProperty ? 1 : 0));
        parcel.writeString(logo);
        parcel.writeString(description);
        parcel.writeString(lesseeId);
        parcel.writeString(siteInfoId);
        parcel.writeString(siteInfoName);
        parcel.writeString(siteVersion);
        parcel.writeInt(isAndriodStoreCheck);
        parcel.writeInt(reporterCardStyle);
        parcel.writeString(defaultShareDesc);
    }


    public void setAdJsonPath(String adJsonPath) {
        this.adJsonPath = adJsonPath;
    }

    public void setVersionJsonPath(String versionJsonPath) {
        this.versionJsonPath = versionJsonPath;
    }

    public void setInterceptNewsProperty(boolean interceptNewsProperty) {
        this.interceptNewsProperty = interceptNewsProperty;
    }

    public void setEjectJsonPath(String ejectJsonPath) {
        this.ejectJsonPath = ejectJsonPath;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrivacyStatementUrl(String privacyStatementUrl) {
        // A null or unchanged URL is ignored; a new one is saved so initData can restore it on the
        // next start.
        if (privacyStatementUrl != null && !privacyStatementUrl.equals(this.privacyStatementUrl)) {
            SpUtils.putString(mContext, PRIVACY_STATEMENT_URL, privacyStatementUrl);
            this.privacyStatementUrl = privacyStatementUrl;
        }

    }

    public void setAgreementUrl(String agreementUrl) {
        // Saved under AGREEMENT_URL, but initData does not read that key back, so after a fresh
        // start this field is null until the setter runs again.
        if (agreementUrl != null && !agreementUrl.equals(this.agreementUrl)) {
            SpUtils.putString(mContext, AGREEMENT_URL, agreementUrl);
            this.agreementUrl = agreementUrl;
        }
    }

    public void setPayAbility(int payAbility) {
        this.payAbility = payAbility;
    }


    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }


    public void setSiteInfoId(String siteInfoId) {
        this.siteInfoId = siteInfoId;
    }


    public void setSiteInfoName(String siteInfoName) {
        this.siteInfoName = siteInfoName;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }


    public void setHasSiteInfo(boolean hasSiteInfo) {
        this.hasSiteInfo = hasSiteInfo;
    }

    public void setAppStyle(AppStyleData appStyle) {
        this.appStyle = appStyle;
    }

    public void setChannelsJson(List<ChannelJson> channelsJson) {
        this.channelsJson = channelsJson;
    }

    public void setFloatJsonPath(String floatJsonPath) {
        this.floatJsonPath = floatJsonPath;
    }

    public void setCarouselThemeColor(String carouselThemeColor) {
        this.carouselThemeColor = carouselThemeColor;
    }

    public void setSiteStaticVersion(long siteStaticVersion) {
        this.siteStaticVersion = siteStaticVersion;
    }

    public void setObjectStorage(String objectStorage) {
        this.objectStorage = objectStorage;
    }

    public void setExtendConfigInfo(AppExtendConfigInfo extendConfigInfo) {
        this.extendConfigInfo = extendConfigInfo;
    }

    public void setMicroAppList(List<AppMicroData> microAppList) {
        this.microAppList = microAppList;
    }

    public void setPaiPaiOpen(int isOpenPaiPai) {
        this.isOpenPaiPai = isOpenPaiPai;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    /**
     * A value of 0 makes isOpenMarketChannel return false straight away.
     */
    public void setAndroidStoreCheck(int isAndriodStoreCheck) {
        this.isAndriodStoreCheck = isAndriodStoreCheck;
    }

    public void setReporterCardStyle(int reporterCardStyle) {
        this.reporterCardStyle = reporterCardStyle;
    }


    public void setDefaultShareDesc(final String defaultShareDesc) {
        this.defaultShareDesc = defaultShareDesc;
    }

    public void setOpenMarket(final List<String> openMarket) {
        this.openMarket = openMarket;
    }

    /**
     * 开启应用商店审核、当前版本与站点版本一致且渠道在开放市场列表中时返回 true
     */
    public boolean isOpenMarketChannel(Context context) {
        // For example with the check on, siteVersion "2.1" equal to the installed version name,
        // and the build's channel in openMarket, it returns true; any one failing gives false.
        if (isAndriodStoreCheck == 0) {
            return false;
        }
        // This local hides the field; the field is read as this.siteVersion below.
        String siteVersion = AppContextHolder.getVersionName(context);
        // The channel is read from the manifest meta-data the build sets.
        String channelNumber = ManifestUtils.getMetaData("UMENG_CHANNEL");
        return TextUtils.equals(this.siteVersion, siteVersion) && openMarket != null && openMarket.contains(channelNumber);
    }

    /**
     * A null argument stores nothing but still reloads modeInfo from preferences.
     */
    public void saveModeInfo(ExpandInfoResponse data) {

        if (data != null) {
            // 如果不同才保存
            String localInfoStr = SpUtils.getString(mContext, APP_MODE_LAST);
            // 如果本地没有保存数据 直接保存
            if (TextUtils.isEmpty(localInfoStr)) {
                SpUtils.putString(mContext, APP_MODE_LAST, JsonUtils.toJson(data));
            } else {
                // 如果本地有保存的，对比已存在的，如果不同，再保存
                ExpandInfoResponse oldLocal = JsonUtils.fromJson(localInfoStr, ExpandInfoResponse.class);
                if (oldLocal != null) {
                    // Writes only when ExpandInfoResponse.equals reports a change; if the stored
                    // JSON cannot be parsed, oldLocal is null and nothing is written.
                    if (!data.equals(oldLocal)) {
                        SpUtils.putString(mContext, APP_MODE_LAST, JsonUtils.toJson(data));
                    }
                }

            }
        }
        // Reloading from preferences keeps modeInfo matching what was stored, not the argument
        // object itself.
        loadModeInfo();
    }


    /**
     * With isExpire 1, start 1000 and end 2000, now 1500 returns darkMode and now 2500 returns 0;
     * both bounds are inclusive. isExpire 0 returns darkMode at any time, any other value returns
     * 0, and so does null data.
     */
    public int resolveDarkMode(ExpandInfoResponse data) {
        if (data != null) {
            if (data.getIsExpire() == 1) {
                // 如果是开启时间限制模式
                long now = System.currentTimeMillis();
                long start = data.getStartTime();
                long end = data.getEndTime();
                //区间之内
                if (now >= start && now <= end) {
                    return data.getDarkMode();
                }
            } else if (data.getIsExpire() == 0) {
                // 如果没有开启时间限制,直接返回模式
                return data.getDarkMode();
            }
        }
        return 0;
    }

    /**
     * Dark mode comes from ThemeHelper, not from modeInfo or the theme loaded here.
     */
    public boolean isDarkTheme() { return app.util.ThemeHelper.getInstance().isDarkMode(); }
    public boolean isCardStyle() { return app.config.AppConfig.isCardStyle(); }
    /**
     * Both header and status bar whiteness follow isWhiteTheme, true for BLUE_WHITE and RED_WHITE.
     */
    public boolean isWhiteTitleStyle() { return isWhiteTheme(); }
    public boolean isWhiteStatusBar() { return isWhiteTheme(); }
    public int getTabBarColor() { return getHomeTitleChannelColor(); }
    public String getThemeResourcePath() { return getNavIconDirPath(getAppTheme().getVersion()); }
    /**
     * These return fixed values and ignore their context argument.
     */
    public boolean isOutlinkHidden(Context context) { return false; }
    public boolean isRestrictedMode(Context context) { return false; }
    public boolean isStatusBarBackgroundEnabled() { return false; }
    public boolean isTopNavImageStyle() { return false; }
    public boolean useThemeColor() { return false; }
    public boolean useThemedNavImages() { return false; }

    /** The Me tab's (style 3) colour style (1: name and media button in the theme colour) and whether its "wdpp" entry shows, as the feature config sets them. */
    public int getMeStyle() { return app.config.AppFeatureConfig.features().optInt("meStyle", 0); }

    /**
     * Missing keys give false here and 0 for meStyle.
     */
    public boolean isWdppEnabled() { return app.config.AppFeatureConfig.features().optBoolean("isWdppEnabled", false); }
}
