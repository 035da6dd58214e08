/*
 * Holds one live broadcast as a flat set of fields read through getters: the int fields carry
 * codes and switches, while the address fields and the fields ending in Json carry plain strings.
 * Only isAppointment, isCollect and liveReportJson have setters, and these change only this
 * object; nothing in the class sends a change anywhere. Any field left unset stays at 0 or null.
 */
package com.dravator.basic.dao.model.response.live;

/**
 * A live broadcast in a news list, and a live's detail: its type (1 video, 2 scenes with photo-text
 * reports, 3 a web page), state (1 coming, 2 on air, 3 over), addresses, JSON paths and switches.
 */
public class NewsLiveBean {

    private int state;
    private int isAppointment;
    private String id;
    private String title;
    private String publishTime;
    private String begintime;
    /**
     * mCoverImg_s and mCoverImg1_s to mCoverImg4_s are five separate strings; their getters write
     * the leading m in upper case, as in getMCoverImg_s.
     */
    private String mCoverImg_s;
    private String allTitle;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String mCoverImg4_s;
    private int type;
    private int openPraise;
    private int isShield;
    private int isCollect;
    private int isCheck;
    /**
     * hasPwd is an int flag and pwd a string; nothing in this class checks one against the other.
     */
    private int hasPwd;
    private int showType;
    private int isComment;
    private int isPraise;
    private int isWatchShow;
    private String url;
    private String videoCover;
    /**
     * liveCommentJson, liveReportJson, liveAdJson and liveActivityJson are held as plain strings,
     * not parsed objects, so a caller has to load and parse what each one names on its own.
     */
    private String liveCommentJson;
    private String description;
    private String liveAddress;
    /**
     * Three stream addresses sit side by side, liveAddress, liveAddressReserve and h5LiveAddress,
     * with addressType a string beside them; this class chooses none of them, and that choice is
     * left to the caller.
     */
    private String h5LiveAddress;
    private String liveAddressReserve;
    private String addressType;
    private String playbackAddress;
    private String liveReportJson;
    private String pwd;
    private String liveAdJson;
    private String noticeAddress;
    private String liveActivityJson;
    private String shareUrl;

    public int getState() {
        return state;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    /**
     * Changes the appointment flag on this object only.
     */
    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public String getAllTitle() {
        return allTitle;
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

    public String getMCoverImg4_s() {
        return mCoverImg4_s;
    }

    public int getType() {
        return type;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public int getIsShield() {
        return isShield;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getHasPwd() {
        return hasPwd;
    }

    public int getShowType() {
        return showType;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsWatchShow() {
        return isWatchShow;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getLiveCommentJson() {
        return liveCommentJson;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getH5LiveAddress() {
        return h5LiveAddress;
    }

    public String getLiveAddressReserve() {
        return liveAddressReserve;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getPlaybackAddress() {
        return playbackAddress;
    }

    public String getLiveReportJson() {
        return liveReportJson;
    }

    public String getPwd() {
        return pwd;
    }

    public String getLiveAdJson() {
        return liveAdJson;
    }

    public String getNoticeAddress() {
        return noticeAddress;
    }

    public String getLiveActivityJson() {
        return liveActivityJson;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Changes the collect flag on this object only.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Replaces the report path in place, so any later reader of this same object sees the new
     * value.
     */
    public void setLiveReportJson(String liveReportJson) {
        this.liveReportJson = liveReportJson;
    }
}
