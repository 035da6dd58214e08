package com.dravator.basic.dao.model.response.paper;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * The latest issue of a newspaper.
 */
public class LastPeriodBean implements Parcelable {

    private String periodImg;
    private String periodTime;
    private int editionCount;
    private int articleCount;
    private String name;
    private String id;
    private String url;
    private String code;
    /** The pages once loaded (kept on the screen, not sent). */
    private transient PaperPeriodResult paperData;

    public String getPeriodImg() {
        return periodImg;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public int getEditionCount() {
        return editionCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public PaperPeriodResult getPaperData() {
        return paperData;
    }

    public void setPaperData(PaperPeriodResult paperData) {
        this.paperData = paperData;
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
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LastPeriodBean> CREATOR = new Creator<LastPeriodBean>() {
        @Override
        public LastPeriodBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LastPeriodBean.class);
        }

        @Override
        public LastPeriodBean[] newArray(int size) {
            return new LastPeriodBean[size];
        }
    };
}
