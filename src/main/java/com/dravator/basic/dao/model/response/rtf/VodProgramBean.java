package com.dravator.basic.dao.model.response.rtf;

/**
 * One recorded programme of a radio or TV channel; select marks the one now playing in a list.
 */
public class VodProgramBean {

    private String id;
    private String programId;
    private String title;
    private String summary;
    private String coverImg;
    private String coverImg_s;
    private String playUrl;
    private String shareUrl;
    private String createtime;
    private String period;
    private boolean select;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPeriod() {
        return period;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }
}
