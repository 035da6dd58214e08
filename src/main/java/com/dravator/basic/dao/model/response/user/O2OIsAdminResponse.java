/*
 * Wraps an O2OIsAdminData payload after the base response fields and parcels it as a nested
 * Parcelable.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

public class O2OIsAdminResponse extends BaseResponse {

    private O2OIsAdminData data;

    public O2OIsAdminData getData() {
        return data;
    }

    public void setData(O2OIsAdminData data) {
        this.data = data;
    }

    public O2OIsAdminResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name before its fields and accepts null, so a
        // missing data value comes back as null.
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The class loader of O2OIsAdminData is passed in so the nested object's class can be
        // resolved by name while reading.
        this.data = source.readParcelable(O2OIsAdminData.class.getClassLoader());
    }

    public O2OIsAdminResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(O2OIsAdminData.class.getClassLoader());
    }

    public static final Creator<O2OIsAdminResponse> CREATOR = new Creator<O2OIsAdminResponse>() {
        @Override
        public O2OIsAdminResponse createFromParcel(Parcel source) {
            return new O2OIsAdminResponse(source);
        }

        @Override
        public O2OIsAdminResponse[] newArray(int size) {
            return new O2OIsAdminResponse[size];
        }
    };
}
