/*
 * Response wrapper holding a list of RankModilarData items on top of the BaseResponse fields, sent
 * through parcels in base-then-list order.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

public class TownListResponse extends BaseResponse {
    private List<RankModilarData> list;

    public List<RankModilarData> getList() {
        return list;
    }

    public void setList(List<RankModilarData> list) {
        this.list = list;
    }

    public TownListResponse() {
    }

    public TownListResponse(Parcel in) {
        super(in);
        // RankModilarData.CREATOR rebuilds each element; a list written as null comes back null
        // rather than empty.
        list = in.createTypedArrayList(RankModilarData.CREATOR);
    }

    public static final Parcelable.Creator<TownListResponse> CREATOR = new Parcelable.Creator<TownListResponse>() {
        @Override
        public TownListResponse createFromParcel(Parcel in) {
            return new TownListResponse(in);
        }

        @Override
        public TownListResponse[] newArray(int size) {
            return new TownListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must follow the base write, mirroring the constructor, so the list count lands where
        // createTypedArrayList expects it.
        dest.writeTypedList(list);
    }
}
