/*
 * Extends the base response with four strings: utoken, lesseeCode, lesseeId and token.
 * writeToParcel, readFromParcel and the Parcel constructor all handle the base fields through
 * super first. They then handle these four strings in declaration order, and CREATOR builds new
 * instances from the Parcel constructor.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

public class O2oTokenResponse extends BaseResponse {

    private String utoken;
    private String lesseeCode;
    private String lesseeId;
    private String token;

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getLesseeCode() {
        return lesseeCode;
    }

    public void setLesseeCode(String lesseeCode) {
        this.lesseeCode = lesseeCode;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here matches both readers. Since all four values are strings, a mismatch would
        // raise no error and would silently move values into the wrong fields, for example putting
        // the lessee code into utoken.
        dest.writeString(this.utoken);
        dest.writeString(this.lesseeCode);
        dest.writeString(this.lesseeId);
        dest.writeString(this.token);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.utoken = source.readString();
        this.lesseeCode = source.readString();
        this.lesseeId = source.readString();
        this.token = source.readString();
    }

    public O2oTokenResponse() {
    }

    /**
     * Same read sequence as readFromParcel, used for new instances; the two must change together.
     */
    public O2oTokenResponse(Parcel in) {
        super(in);
        this.utoken = in.readString();
        this.lesseeCode = in.readString();
        this.lesseeId = in.readString();
        this.token = in.readString();
    }

    public static final Creator<O2oTokenResponse> CREATOR = new Creator<O2oTokenResponse>() {
        @Override
        public O2oTokenResponse createFromParcel(Parcel source) {
            return new O2oTokenResponse(source);
        }

        @Override
        public O2oTokenResponse[] newArray(int size) {
            return new O2oTokenResponse[size];
        }
    };
}
