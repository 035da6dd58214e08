/*
 * Request parameters for a paged entry list that also carries an apiSign string. getMap adds
 * pageNum, pageSize and apiSign over the BaseParam entries, turning the ints into decimal strings;
 * pageNum 2, for example, becomes "2". The Parcel layout is the base fields, then pageNum,
 * pageSize and apiSign, and the Parcel constructor reads them back in that order.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class EntryListParams extends BaseParam {

    // 页码
    private int pageNum;
    // 分页行数
    private int pageSize;
    private String apiSign;

    public EntryListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApiSign() {
        return apiSign;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // apiSign is copied as set, without a check; if it was never set, the key maps to null.
        map.put("apiSign", apiSign);
        return map;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setApiSign(String apiSign) {
        this.apiSign = apiSign;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        // apiSign is written last, after the two ints, so the constructor must also read it last.
        dest.writeString(this.apiSign);
    }

    public static final Parcelable.Creator<EntryListParams> CREATOR = new Parcelable.Creator<EntryListParams>() {
        public EntryListParams createFromParcel(Parcel in) {
            return new EntryListParams(in);
        }

        public EntryListParams[] newArray(int size) {
            return new EntryListParams[size];
        }
    };

    public EntryListParams(Parcel in) {
        super(in);
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.apiSign = in.readString();
    }
}
