/*
 * Extends the base response with a user id and a token string. Both are parceled after the base
 * fields, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

public class MobileMediaTokenResponse extends BaseResponse {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MobileMediaTokenResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // token is written before userId, the reverse of the declaration order. Both readers read
        // token first, so changing only one side would silently swap the two values.
        dest.writeString(this.token);
        dest.writeString(this.userId);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.token = source.readString();
        this.userId = source.readString();
    }

    /**
     * Must stay in step with readFromParcel: super consumes the base fields, then token, then
     * userId.
     */
    public MobileMediaTokenResponse(Parcel in) {
        super(in);
        this.token = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<MobileMediaTokenResponse> CREATOR = new Creator<MobileMediaTokenResponse>() {
        @Override
        public MobileMediaTokenResponse createFromParcel(Parcel source) {
            return new MobileMediaTokenResponse(source);
        }

        @Override
        public MobileMediaTokenResponse[] newArray(int size) {
            return new MobileMediaTokenResponse[size];
        }
    };
}
