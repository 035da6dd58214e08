/*
 * Response wrapper carrying a flat list of ServiceBean entries on top of the BaseResponse fields,
 * parceled after whatever the base class writes.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

public class ServiceNoChildResult extends BaseResponse {
    private List<ServiceBean> list;

    public List<ServiceBean> getList() {
        return list;
    }

    public void setList(List<ServiceBean> list) {
        this.list = list;
    }

    public ServiceNoChildResult() {
    }

    public ServiceNoChildResult(Parcel in) {
        // super(in) must run first because the base class's data sits ahead of the list in the
        // parcel; a list written as null reads back as null.
        super(in);
        list = in.createTypedArrayList(ServiceBean.CREATOR);
    }

    public static final Parcelable.Creator<ServiceNoChildResult> CREATOR = new Parcelable.Creator<ServiceNoChildResult>() {
        @Override
        public ServiceNoChildResult createFromParcel(Parcel in) {
            return new ServiceNoChildResult(in);
        }

        @Override
        public ServiceNoChildResult[] newArray(int size) {
            return new ServiceNoChildResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the list, matching the constructor's read order.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(list);
    }
}
