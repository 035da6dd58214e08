/*
 * Holds a leader's detail page data, read-only through getters: an HTML body, the int switches
 * isShowDetail and source, channel ids, and the leader's name, level, job text and icon. Like
 * LeaderBean, it crosses Parcels as a single JSON string made by Gson and parsed back by CREATOR.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A leader's details.
 */
public class LeaderDetailBean implements Parcelable {

    private String detailHtml;
    /**
     * isShowDetail and source are ints that read 0 when not set; this class gives their values no
     * further meaning.
     */
    private int isShowDetail;
    private int source;
    private String channelId;
    private String channelCode;
    private String code;
    private String leaderName;
    private String administrativeLevel;
    private String jobIntroduction;
    private String leaderIcon;

    public String getDetailHtml() {
        return detailHtml;
    }

    public int getIsShowDetail() {
        return isShowDetail;
    }

    public int getSource() {
        return source;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCode() {
        return code;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getAdministrativeLevel() {
        return administrativeLevel;
    }

    public String getJobIntroduction() {
        return jobIntroduction;
    }

    public String getLeaderIcon() {
        return leaderIcon;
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
        // A fresh Gson is made on each call. detailHtml goes in as one JSON string value, so a
        // long HTML body makes the parcel just as large.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LeaderDetailBean> CREATOR = new Creator<LeaderDetailBean>() {
        @Override
        public LeaderDetailBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LeaderDetailBean.class);
        }

        @Override
        public LeaderDetailBean[] newArray(int size) {
            return new LeaderDetailBean[size];
        }
    };
}
