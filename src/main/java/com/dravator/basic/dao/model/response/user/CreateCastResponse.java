/*
 * Holds two strings, an id and a push URL, and parcels them after the BaseResponse fields, reading
 * them back in the same order.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

public class CreateCastResponse extends BaseResponse implements Parcelable {
    private String id;//演播厅id
    private String pushUrl;//推流地址
    /**
     * Lets code create an empty instance and fill it through the setters; both fields stay null
     * until set.
     */
    public CreateCastResponse() {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public String getId() {
        return id;
    }
    public String getPushUrl() {
        return pushUrl;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base data, then id, then pushUrl; the Parcel constructor reads in that
        // order, so the two must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.pushUrl);
    }
    public CreateCastResponse(Parcel in) {
        super(in);
        this.id = in.readString();
        this.pushUrl = in.readString();
    }

    public static final Creator<CreateCastResponse> CREATOR = new Creator<CreateCastResponse>() {
        @Override
        public CreateCastResponse createFromParcel(Parcel source) {
            return new CreateCastResponse(source);
        }

        @Override
        public CreateCastResponse[] newArray(int size) {
            return new CreateCastResponse[size];
        }
    };
}
