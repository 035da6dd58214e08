/*
 * Holds a leader's list data as strings. Name, icon and id have setters, and the rest are
 * read-only. Between components the whole object travels as a single JSON string made with Gson,
 * and CREATOR parses that string back into a new LeaderBean.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A leader in the leader lists.
 */
public class LeaderBean implements Parcelable {

    private String leaderIcon;
    private String leaderName;
    private String administrativeLevel;
    private String coverImg;
    private String leaderListIcon;
    private String id;
    private String introduction;
    private String channelCode;

    public String getLeaderIcon() {
        return leaderIcon;
    }

    public void setLeaderIcon(String leaderIcon) {
        this.leaderIcon = leaderIcon;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getAdministrativeLevel() {
        return administrativeLevel;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getLeaderListIcon() {
        return leaderListIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getChannelCode() {
        return channelCode;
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
        // Gson writes every non-transient field under its field name, so a field added to this
        // class travels without any change to this method, while renaming a field changes its key.
        // Default Gson leaves null fields out, and reading them back leaves them null again.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LeaderBean> CREATOR = new Creator<LeaderBean>() {
        @Override
        public LeaderBean createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel stored; the two have to stay paired,
            // since nothing else is stored in the parcel for this bean.
            return new Gson().fromJson(in.readString(), LeaderBean.class);
        }

        @Override
        public LeaderBean[] newArray(int size) {
            return new LeaderBean[size];
        }
    };
}
