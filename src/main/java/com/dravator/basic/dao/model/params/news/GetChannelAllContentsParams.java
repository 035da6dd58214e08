/*
 * Describes a channel content query with optional filters on top of the list fields from
 * BaseListParam. The filters are channel code and id, keyword, color, a date range and a search
 * type. getMap adds only filters that have a value, so empty strings and a zero searchType are
 * left out. channelSource and version travel through the Parcel but are never put into the map.
 * The Parcel constructor reads the nine fields in the order writeToParcel writes them, after the
 * base fields.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

public class GetChannelAllContentsParams extends BaseListParam implements Parcelable {

    /**
     * These four fields are public and can be assigned directly, bypassing the setters; either
     * way, the values reach the same map and Parcel data.
     */
    public String channelCode;
    public String channelSource;
    public String keyword;
    public String channelId;
    private String color;

    /**
     * This value is written to and read from the Parcel as a long, but getMap never sends it.
     */
    private long version;

    private String startDate;
    private String endDate;
    private int searchType;


    public GetChannelAllContentsParams() {
    }

    /**
     * Reads the base fields through super(in), then the nine fields in writeToParcel's order. A
     * mismatch in type or position would misread every later value.
     */
    public GetChannelAllContentsParams(Parcel in) {
        super(in);
        this.channelCode = in.readString();
        this.channelSource = in.readString();
        this.keyword = in.readString();
        this.channelId = in.readString();
        this.color = in.readString();
        this.version = in.readLong();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.searchType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannelCode() {
        return channelCode;
    }


    public String getChannelId() {
        return channelId;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public String getColor() {
        return color;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the channelCode
        // key out of the map.
        if (!TextUtils.isEmpty(channelCode)) {
            map.put("channelCode", channelCode);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(channelId)) {
            map.put("channelId", channelId);
        }
        if (!TextUtils.isEmpty(color)) {
            map.put("color", color);
        }
        if (!TextUtils.isEmpty(startDate)) {
            map.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            map.put("endDate", endDate);
        }
        // Zero means no search type is sent: searchType 0 adds nothing, while searchType 2 adds
        // "2".
        if (searchType != 0) {
            map.put("searchType", String.valueOf(searchType));
        }

        return map;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getVersion() {
        return version;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public static final Parcelable.Creator<GetChannelAllContentsParams> CREATOR = new Parcelable.Creator<GetChannelAllContentsParams>() {
        public GetChannelAllContentsParams createFromParcel(Parcel in) {
            return new GetChannelAllContentsParams(in);
        }

        public GetChannelAllContentsParams[] newArray(int size) {
            return new GetChannelAllContentsParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.channelCode);
        dest.writeString(this.channelSource);
        dest.writeString(this.keyword);
        dest.writeString(this.channelId);
        dest.writeString(this.color);
        // version is the only long in the layout and sits between color and startDate, so readLong
        // in the constructor must stay at the same position.
        dest.writeLong(this.version);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.searchType);
    }
}
