/*
 * Holds one recommended item as parsed from a reply. It carries a title, id, publish time, source,
 * price and whether the item contains video, plus a list pattern and four cover addresses. Every
 * field is an int or a string with only a getter, so values come only from parsing, and any int
 * reads 0 when absent.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A recommended item from the user behaviour service.
 */
public class UarDataBean {

    private int mListpattern;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String mCoverImg_s;
    private String title;
    private String id;
    private String publishTime;
    private String sourceName;
    private int payAmount;
    private int containVideo;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public int getmListpattern() {
        return mListpattern;
    }

    public String getmCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getmCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getmCoverImg3_s() {
        return mCoverImg3_s;
    }

    public String getmCoverImg_s() {
        return mCoverImg_s;
    }
}
