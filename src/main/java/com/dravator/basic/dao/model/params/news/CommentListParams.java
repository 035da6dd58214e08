/*
 * Builds the parameters for a paged comment list on one content item. getMap puts contentId,
 * pageNum and pageSize over the entries from BaseParam. The Parcel layout is the base fields, then
 * contentId, pageNum and pageSize, and the Parcel constructor reads them in exactly that order.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class CommentListParams extends BaseParam {

    private String contentId;
    // 页码
    private int pageNum;
    // 分页行数
    private int pageSize;

    public CommentListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // contentId is put without any emptiness check, so an unset id still takes the key, with a
        // null value.
        map.put("contentId", contentId);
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

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If one write is reordered here without changing the constructor, every later read
        // shifts; for example, pageNum would be read from the contentId slot.
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentId);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
    }

    public static final Parcelable.Creator<CommentListParams> CREATOR = new Parcelable.Creator<CommentListParams>() {
        public CommentListParams createFromParcel(Parcel in) {
            return new CommentListParams(in);
        }

        public CommentListParams[] newArray(int size) {
            return new CommentListParams[size];
        }
    };

    /**
     * CREATOR calls this; super(in) consumes the base fields before this class reads its own three
     * values.
     */
    public CommentListParams(Parcel in) {
        super(in);
        this.contentId = in.readString();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
    }
}
