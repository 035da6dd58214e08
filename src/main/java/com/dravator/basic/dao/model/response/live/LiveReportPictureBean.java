package com.dravator.basic.dao.model.response.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One picture of a live stream's picture reports: the thumbnail, the original, and whether it is
 * the one shown large. The picture viewer gets the list as parcels.
 */
public class LiveReportPictureBean implements Parcelable {

    private String thumbnail;
    private String original;
    private boolean selected;

    public LiveReportPictureBean() {
    }

    public LiveReportPictureBean(String thumbnail, String original) {
        this.thumbnail = thumbnail;
        this.original = original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public static final Creator<LiveReportPictureBean> CREATOR = new Creator<LiveReportPictureBean>() {
        @Override
        public LiveReportPictureBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LiveReportPictureBean.class);
        }

        @Override
        public LiveReportPictureBean[] newArray(int size) {
            return new LiveReportPictureBean[size];
        }
    };
}
