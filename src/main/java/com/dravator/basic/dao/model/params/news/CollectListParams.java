/*
 * Carries the paging values for a collection list request. getMap adds pageNum and pageSize to the
 * inherited map as decimal strings, and writeToParcel and the Parcel constructor move the same two
 * ints after the BaseParam fields, reading them back in the order they were written.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class CollectListParams extends BaseParam {

    // 页码
    private int pageNum;
    // 分页行数
    private int pageSize;

    public CollectListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getMap() {
        // The base class fills its entries first, so the paging keys put below replace any base
        // entry with the same name.
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Android rebuilds instances through this static field; createFromParcel hands the Parcel to
     * the Parcel constructor, and newArray sizes arrays of this type.
     */
    public static final Parcelable.Creator<CollectListParams> CREATOR = new Parcelable.Creator<CollectListParams>() {
        public CollectListParams createFromParcel(Parcel in) {
            return new CollectListParams(in);
        }

        public CollectListParams[] newArray(int size) {
            return new CollectListParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match super(in) in the constructor; pageNum then pageSize must
        // be read back in that same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
    }

    public CollectListParams(Parcel in) {
        super(in);
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
    }
}
