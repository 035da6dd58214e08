/*
 * Builds the hot search list parameters on top of RecommendPublicCloudParam, adding platformId and
 * itemNumber. getMap puts its own two keys first, then lets the base method add its entries to the
 * same inherited map, and returns that map. The appId overrides read and write the inherited field
 * directly. The Parcel data is the base fields followed by platformId and itemNumber.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.RecommendPublicCloudParam;

import java.util.HashMap;

/**
 * 热搜接口参数获取
 */
public class GetHotSearchListParams extends RecommendPublicCloudParam {
    private String platformId;
    private int itemNumber;

    public GetHotSearchListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Because the base call comes after these puts, a base entry with the same key would
        // replace the value put here.
        map.put("platformId", platformId);
        map.put("itemNumber", String.valueOf(itemNumber));
        // The base method's return value is not used; the inherited map is returned instead.
        super.getMap();
        return map;
    }

    public String getPlatformId() {
        return platformId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public static final Parcelable.Creator<GetHotSearchListParams> CREATOR = new Parcelable.Creator<GetHotSearchListParams>() {
        public GetHotSearchListParams createFromParcel(Parcel in) {
            return new GetHotSearchListParams(in);
        }

        public GetHotSearchListParams[] newArray(int size) {
            return new GetHotSearchListParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // platformId and itemNumber follow the base fields, and the Parcel constructor must read
        // them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.platformId);
        dest.writeInt(this.itemNumber);
    }

    public GetHotSearchListParams(Parcel in) {
        super(in);
        this.platformId = in.readString();
        this.itemNumber = in.readInt();
    }
}
