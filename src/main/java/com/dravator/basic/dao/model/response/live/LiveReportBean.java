package com.dravator.basic.dao.model.response.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

/**
 * One report of a live stream (a text/picture/video post of the timeline), or one scene of a
 * many-scene live. itemType is the report's layout: 1 text, 2 one picture, 3 two pictures,
 * 7 four pictures, 4 and 5 a wide video, 6 a vertical video. liveType is a scene's state:
 * 1 not started, 2 live, 3 replay. Scenes are handed to their fragment as parcels.
 */
public class LiveReportBean implements MultiItemEntity, Parcelable {

    private String id;
    private String title;
    private String content;
    private String createtime;
    private String reporterName;
    private int itemType;
    private int liveType;
    private String liveCover;
    private String liveCover_s;
    private String liveAddress;
    private String liveAddressReserve;
    private String h5LiveAddress;
    private String playbackAddress;
    private String reportImg1;
    private String reportImg1_s;
    private String reportImg2_s;
    private String reportImg3_s;
    private String reportImg4_s;
    private String videoCover_s;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getReporterName() {
        return reporterName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public String getLiveCover_s() {
        return liveCover_s;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveAddressReserve() {
        return liveAddressReserve;
    }

    public String getH5LiveAddress() {
        return h5LiveAddress;
    }

    public String getPlaybackAddress() {
        return playbackAddress;
    }

    public String getReportImg1() {
        return reportImg1;
    }

    public String getReportImg1_s() {
        return reportImg1_s;
    }

    public String getReportImg2_s() {
        return reportImg2_s;
    }

    public String getReportImg3_s() {
        return reportImg3_s;
    }

    public String getReportImg4_s() {
        return reportImg4_s;
    }

    public String getVideoCover_s() {
        return videoCover_s;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The bean travels as its JSON form, the same form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LiveReportBean> CREATOR = new Creator<LiveReportBean>() {
        @Override
        public LiveReportBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LiveReportBean.class);
        }

        @Override
        public LiveReportBean[] newArray(int size) {
            return new LiveReportBean[size];
        }
    };
}
