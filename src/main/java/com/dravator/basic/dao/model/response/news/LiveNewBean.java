/*
 * Holds one live stream item of a news list and passes it between Android components as a
 * Parcelable. The fields are read-only except channelId, channelName and showLiveCoverInfo, which
 * a caller sets after the item is built; showLiveCoverInfo() then combines that flag with
 * liveState. writeToParcel and CREATOR form a pair: the bean is written as one Gson JSON string
 * and rebuilt by parsing that string, so every field Gson serializes survives the round trip.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A live stream (new live) in a news list.
 */
public class LiveNewBean implements Parcelable {

    private int mListpattern;
    private int liveState;
    private boolean showLiveCoverInfo;
    private String id;
    private String title;
    private String startTime;
    private String coverImg;
    private String liveIcon;
    private String liveUserName;
    private String channelId;
    private String channelName;
    private String liveTitle;
    private String reviewTitle;
    private String hlsUrl;
    private String reviewUrl;
    private String liveBackgroundImg;
    private String liveCoverImg;
    private String shareUrl;

    public int getLiveState() {
        return liveState;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getLiveIcon() {
        return liveIcon;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public String getLiveBackgroundImg() {
        return liveBackgroundImg;
    }

    public String getLiveCoverImg() {
        return liveCoverImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getmListpattern() {
        return mListpattern;
    }

    /**
     * Cover info (enter-live overlay) is shown while the stream is live (liveState 2), or when the
     * channel asked for it (setShowLiveCoverInfo).
     */
    public boolean showLiveCoverInfo() {
        // Example: liveState 2 gives true even if the flag was never set; liveState 1 with the
        // flag false gives false, and once the flag is set to true the result is true for any
        // liveState.
        return showLiveCoverInfo || liveState == 2;
    }

    public void setShowLiveCoverInfo(boolean showLiveCoverInfo) {
        this.showLiveCoverInfo = showLiveCoverInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds one string and no file descriptors.
        return 0;
    }

    /**
     * The whole bean travels as its JSON form, the same form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LiveNewBean> CREATOR = new Creator<LiveNewBean>() {
        @Override
        public LiveNewBean createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel; Gson fills fields by name,
            // not by order, so fields can be added without changing this pair.
            return new Gson().fromJson(in.readString(), LiveNewBean.class);
        }

        @Override
        public LiveNewBean[] newArray(int size) {
            return new LiveNewBean[size];
        }
    };
}
