/*
 * Holds a code string and its lifetime in whole seconds, parcelled after the BaseResponse fields
 * with the String first and the int second.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

public class DgAuthCodeResponse extends BaseResponse implements Parcelable {
    private String code;//验证码
    private int seconds;//过期时间，单位：秒

    /**
     * Creates an empty instance with code null and seconds 0, to be filled through the setters.
     */
    public DgAuthCodeResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }
    public int getSeconds() {
        return seconds;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base data, code, then seconds; the Parcel constructor reads the same
        // sequence, and a null code comes back as null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeInt(this.seconds);
    }

    public DgAuthCodeResponse(Parcel in) {
        super(in);
        this.code = in.readString();
        // seconds is restored exactly as written, so 60 stays 60; nothing here turns it into a
        // clock time or deadline.
        this.seconds = in.readInt();
    }

    public static final Creator<DgAuthCodeResponse> CREATOR = new Creator<DgAuthCodeResponse>() {
        @Override
        public DgAuthCodeResponse createFromParcel(Parcel source) {
            return new DgAuthCodeResponse(source);
        }

        @Override
        public DgAuthCodeResponse[] newArray(int size) {
            return new DgAuthCodeResponse[size];
        }
    };
}
