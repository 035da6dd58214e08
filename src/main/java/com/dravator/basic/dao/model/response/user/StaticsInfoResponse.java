/*
 * Response wrapper adding a single StaticsInfoBean to the BaseResponse fields, parceled as a
 * nested Parcelable after the base data.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

public class StaticsInfoResponse extends BaseResponse {
    private StaticsInfoBean obj;

    public StaticsInfoBean getObj() {
        return obj;
    }

    public void setObj(StaticsInfoBean obj) {
        this.obj = obj;
    }

    public StaticsInfoResponse() {
    }

    public StaticsInfoResponse(Parcel in) {
        super(in);
        // readParcelable reads the class name written by writeParcelable and uses
        // StaticsInfoBean's class loader to find its CREATOR; an obj written as null reads back as
        // null.
        obj = in.readParcelable(StaticsInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<StaticsInfoResponse> CREATOR = new Parcelable.Creator<StaticsInfoResponse>() {
        @Override
        public StaticsInfoResponse createFromParcel(Parcel in) {
            return new StaticsInfoResponse(in);
        }

        @Override
        public StaticsInfoResponse[] newArray(int size) {
            return new StaticsInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the bean's class name before its fields, which the reader above
        // depends on; it must stay after the base write.
        dest.writeParcelable(obj, flags);
    }
}
