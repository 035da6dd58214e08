package com.dravator.basic.dao.model.response.live;

/**
 * A live broadcast in a news list.
 */
public class NewsLiveBean {

    private int state;
    private int isAppointment;
    private String id;
    private String title;
    private String publishTime;
    private String begintime;
    private String mCoverImg_s;
    private String allTitle;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String mCoverImg4_s;

    public int getState() {
        return state;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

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
}
