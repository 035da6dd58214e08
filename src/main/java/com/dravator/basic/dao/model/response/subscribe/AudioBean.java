/*
 * Records where audio playback started, with the ids that go with that origin, and can be
 * parcelled between Android components. fromType picks the origin, and mediaId, topicId,
 * channelCode and channelId are the matching ids; any that are not set stay null. The Parcel
 * constructor reads back the int and the four strings in writeToParcel's order.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where audio playback was started from (list, topic or channel).
 */
public class AudioBean implements Parcelable {

    private int fromType;
    private String mediaId;
    private String topicId;
    private String channelCode;
    private String channelId;

    public AudioBean() {
    }

    /**
     * Sets only the origin; the ids stay null until their setters run.
     */
    public AudioBean(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * channelCode has no setter, so within this class only the Parcel constructor fills it.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** Handed to the audio detail screen as its "audio_connect_type" extra. */
    protected AudioBean(Parcel in) {
        fromType = in.readInt();
        mediaId = in.readString();
        topicId = in.readString();
        channelCode = in.readString();
        channelId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: the int first, then the four strings.
        dest.writeInt(fromType);
        dest.writeString(mediaId);
        dest.writeString(topicId);
        dest.writeString(channelCode);
        dest.writeString(channelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new AudioBean(in);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
