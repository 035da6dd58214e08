/*
 * Wraps one O2oUserInfoBean after the base response fields and parcels it as a nested Parcelable;
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

public class O2OObjResponse extends BaseResponse {

    private O2oUserInfoBean obj;

    public O2oUserInfoBean getObj() {
        return obj;
    }

    public void setObj(O2oUserInfoBean obj) {
        this.obj = obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The nested bean is written together with its class name. The Parcel constructor reads it
        // back with that bean's class loader once super has consumed the base fields.
        dest.writeParcelable(this.obj, flags);
    }

    public O2OObjResponse() {
    }

    public O2OObjResponse(Parcel in) {
        super(in);
        this.obj = in.readParcelable(O2oUserInfoBean.class.getClassLoader());
    }

    public static final Creator<O2OObjResponse> CREATOR = new Creator<O2OObjResponse>() {
        @Override
        public O2OObjResponse createFromParcel(Parcel source) {
            return new O2OObjResponse(source);
        }

        @Override
        public O2OObjResponse[] newArray(int size) {
            return new O2OObjResponse[size];
        }
    };
}
