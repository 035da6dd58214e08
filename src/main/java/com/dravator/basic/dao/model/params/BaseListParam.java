/*
 * Adds paging to the common request parameters. getMap first lets BaseParam fill the shared keys,
 * then writes pageNum and pageSize into the same map. The Parcel methods append the two ints after
 * the parent's fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;

import java.util.HashMap;

public class BaseListParam extends BaseParam {

    public int pageNum;

    public int pageSize = 10;

    public BaseListParam() {
    }

    public BaseListParam(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("pageNum", String.valueOf(pageNum));
        // A page size of zero or below is replaced by 10 in the field itself, so with pageSize 0
        // the map gets "10" and getPageSize then also returns 10.
        if (pageSize <= 0)
            pageSize = 10;
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads the parent fields first, then this class's two ints, matching writeToParcel.
        super.readFromParcel(in);
        pageNum = in.readInt();
        pageSize = in.readInt();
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
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
    }

    /**
     * Reads the two ints after the parent constructor has consumed the base fields, in the order
     * writeToParcel wrote them.
     */
    public BaseListParam(Parcel in) {
        super(in);
        pageNum = in.readInt();
        pageSize = in.readInt();
    }
}
