/*
 * Parameters for a paged list of top-level comments under an id, built on BaseListParam's list
 * fields. getMap adds an id and a childSize entry after the base entries. The Parcel form carries
 * id and childSize after the base fields and restores them in the same order.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

public class GetFirstCommentListParams extends BaseListParam {
    private String id;
    private int childSize;


    public GetFirstCommentListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChildSize() {
        return childSize;
    }

    public String getId() {
        return id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // id is put without a null check, so an unset id is stored as a null value under its key.
        map.put("id", id);
        map.put("childSize", String.valueOf(2));
        return map;
    }


    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // childSize is written as an int right after id, and the Parcel constructor reads it back
        // at that position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeInt(this.childSize);
    }

    public GetFirstCommentListParams(Parcel in) {
        super(in);
        this.id = in.readString();
        this.childSize = in.readInt();
    }

    public static final Parcelable.Creator<GetFirstCommentListParams> CREATOR = new Parcelable.Creator<GetFirstCommentListParams>() {
        @Override
        public GetFirstCommentListParams createFromParcel(Parcel source) {
            return new GetFirstCommentListParams(source);
        }

        @Override
        public GetFirstCommentListParams[] newArray(int size) {
            return new GetFirstCommentListParams[size];
        }
    };
}
