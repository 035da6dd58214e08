/*
 * Holds one radio or TV item of a news list with no logic of its own. Setters let list code fill
 * or adjust the title, links, channel, cover and on-air programme name after parsing. Fields
 * without setters come only from the reply.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A radio or TV programme shown in a news list: its channel, cover and the programme now on air.
 */
public class RadioTelevisionBean {

    private String id;
    private String title;
    private String url;
    private String shareUrl;
    private String channelId;
    private String channelName;
    private String coverImg;
    private String coverImg_s;
    private String createtime;
    /**
     * This has a setter, so the on-air name can be replaced after the list is loaded. The creation
     * time and extra covers have no setter.
     */
    private String liveProgramName;
    /** 1 while the programme on air is shielded (its name is not shown). */
    private int shieldStatus;
    private String mCoverImg1;
    private String mCoverImg2;
    private String mCoverImg3;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public void setChannelName(String channelName) {
        this.channelName = channelName;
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

    public String getCreatetime() {
        return createtime;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public void setLiveProgramName(String liveProgramName) {
        this.liveProgramName = liveProgramName;
    }

    public String getmCoverImg1() {
        return mCoverImg1;
    }

    public String getmCoverImg2() {
        return mCoverImg2;
    }

    public String getmCoverImg3() {
        return mCoverImg3;
    }

    /** Broadcast kind (1 when a link does not say), and the program and episode a link opens. */
    private int type;
    private String programId;
    private String vodId;

    /**
     * Returns 0 when neither the reply nor setType supplied a value, because an int field starts
     * at 0. The 1 for links has to be set by whoever builds the item.
     */
    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getProgramId() { return programId; }

    public void setProgramId(String programId) { this.programId = programId; }

    public String getVodId() { return vodId; }

    public void setVodId(String vodId) { this.vodId = vodId; }

    /**
     * Read-only, so only parsing sets it. It is 0 when the reply leaves it out.
     */
    public int getShieldStatus() {
        return shieldStatus;
    }
}
