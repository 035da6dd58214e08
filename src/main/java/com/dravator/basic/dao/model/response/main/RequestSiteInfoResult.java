/*
 * Holds the parsed site info as private fields with getters only; nothing in the class sets a
 * field, so every value comes from whatever fills the object. Scalar settings sit beside nested
 * objects: the ChannelJson version list, the ExpandInfoResponse display mode, TopNewsInfo, the
 * AppStyleData switches, the AppExtendConfigInfo extras and the AppMicroData list. Any nested
 * object or list is null when not filled.
 */
package com.dravator.basic.dao.model.response.main;

import java.util.List;

/**
 * The site info JSON (site.sitejson): paths of the other config files, agreements, the channel
 * version list and the site's display settings, copied into AppThemeInstance by SiteConfigUtils.
 */
public class RequestSiteInfoResult {

    private String id;
    private String name;
    /**
     * version and siteVersion are strings while siteStaticVersion is a long, so they are compared
     * by different rules; the class does not relate them.
     */
    private String version;
    private String logo;
    private String description;
    private String adJsonPath;
    private String versionJsonPath;
    private String ejectJsonPath;
    private String floatJsonPath;
    private String downloadUrl;
    private String privacyStatementUrl;
    private String agreementUrl;
    private long siteStaticVersion;
    private int reporterCardStyle;
    private String lesseeId;
    private int isOpenPaiPai;
    private int isAndriodStoreCheck;
    private List<String> openMarket;
    private String siteVersion;
    /**
     * Entries compare by id and code only, per ChannelJson.equals, so a search in this list finds
     * a channel even when the version differs.
     */
    private List<ChannelJson> channelsJson;
    private int payAbility;
    private String themeColor;
    /**
     * Read as a whole object; its equals covers every field, including hideSmsLogin and appSlogan.
     */
    private ExpandInfoResponse expandInfo;
    private TopNewsInfo topNewsInfo;
    private AppStyleData appStyle;
    private String objectStorage;
    private String defaultShareDesc;
    /**
     * Unlike the other nested objects, AppExtendConfigInfo is Parcelable, and it writes only
     * sensitiveState.
     */
    private AppExtendConfigInfo extendConfigInfo;
    private int playBtPosition;
    /**
     * listStyle, listviewRatio, listviewType, splitLine, carouselType and imageRadian are separate
     * values; listviewRatio is a string, and the rest are ints that read 0 when unset.
     */
    private int listStyle;
    private String listviewRatio;
    private int listviewType;
    private int splitLine;
    private int carouselType;
    private int imageRadian;
    /**
     * Each micro app carries its own state, where 0 means switched off, so this list may hold
     * entries that are off.
     */
    private List<AppMicroData> microAppList;
    private int isOpenHpb;
    private String hpbUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getAdJsonPath() {
        return adJsonPath;
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    public String getEjectJsonPath() {
        return ejectJsonPath;
    }

    public String getFloatJsonPath() {
        return floatJsonPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public long getSiteStaticVersion() {
        return siteStaticVersion;
    }

    public int getReporterCardStyle() {
        return reporterCardStyle;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public int getIsOpenPaiPai() {
        return isOpenPaiPai;
    }

    public int getIsAndriodStoreCheck() {
        return isAndriodStoreCheck;
    }

    public List<String> getOpenMarket() {
        return openMarket;
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    public List<ChannelJson> getChannelsJson() {
        return channelsJson;
    }

    public int getPayAbility() {
        return payAbility;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public ExpandInfoResponse getExpandInfo() {
        return expandInfo;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public AppStyleData getAppStyle() {
        return appStyle;
    }

    public String getObjectStorage() {
        return objectStorage;
    }

    public String getDefaultShareDesc() {
        return defaultShareDesc;
    }

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    public int getPlayBtPosition() {
        return playBtPosition;
    }

    public int getListStyle() {
        return listStyle;
    }

    public String getListviewRatio() {
        return listviewRatio;
    }

    public int getListviewType() {
        return listviewType;
    }

    public int getSplitLine() {
        return splitLine;
    }

    public int getCarouselType() {
        return carouselType;
    }

    public int getImageRadian() {
        return imageRadian;
    }

    public List<AppMicroData> getMicroAppList() {
        return microAppList;
    }

    public int getIsOpenHpb() {
        return isOpenHpb;
    }

    public String getHpbUrl() {
        return hpbUrl;
    }
}
