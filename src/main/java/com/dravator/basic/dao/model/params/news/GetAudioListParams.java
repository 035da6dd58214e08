/*
 * Collects the channel and audio identifiers for an audio list request. getMap adds channelId,
 * audioId and channelCode after the BaseParam entries without checking for null, so an unset value
 * appears as a key with a null value. The Parcel form writes the three strings after the base
 * fields in the order channelId, audioId, channelCode, and the constructor reads them back in that
 * same order.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class GetAudioListParams extends BaseParam {

    private String channelId;
    private String audioId;
    private String channelCode;

    public GetAudioListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // All three keys are written every time, unlike GetChannelAllContentsParams, which skips
        // empty values.
        map.put("channelId", channelId);
        map.put("audioId", audioId);
        map.put("channelCode", channelCode);
        return map;
    }


    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public static final Parcelable.Creator<GetAudioListParams> CREATOR = new Parcelable.Creator<GetAudioListParams>() {
        public GetAudioListParams createFromParcel(Parcel in) {
            return new GetAudioListParams(in);
        }

        public GetAudioListParams[] newArray(int size) {
            return new GetAudioListParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) in the constructor consumes them before the three
        // strings are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.channelId);
        dest.writeString(this.audioId);
        dest.writeString(this.channelCode);
    }

    public GetAudioListParams(Parcel in) {
        super(in);
        this.channelId = in.readString();
        this.audioId = in.readString();
        this.channelCode = in.readString();
    }
}
