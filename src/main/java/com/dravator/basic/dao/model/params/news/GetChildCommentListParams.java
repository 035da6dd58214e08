/*
 * Parameters for a paged list of child comments. BaseListParam supplies the list fields, and
 * getMap adds id and replyId after them. Both strings are written to the Parcel after the base
 * fields, id first, and the Parcel constructor reads them in that order.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

public class GetChildCommentListParams extends BaseListParam {

    private String id;

    private String replyId;

    public GetChildCommentListParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Neither id nor replyId is checked, so an unset value is stored as a null entry under its
        // key.
        map.put("id", id);
        map.put("replyId", replyId);
        return map;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id then replyId is shared with the Parcel constructor; swapping it on one side
        // only would exchange the two values when the object is rebuilt.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.replyId);
    }

    public GetChildCommentListParams(Parcel in) {
        super(in);
        this.id = in.readString();
        this.replyId = in.readString();
    }

    public static final Parcelable.Creator<GetChildCommentListParams> CREATOR = new Parcelable.Creator<GetChildCommentListParams>() {
        @Override
        public GetChildCommentListParams createFromParcel(Parcel source) {
            return new GetChildCommentListParams(source);
        }

        @Override
        public GetChildCommentListParams[] newArray(int size) {
            return new GetChildCommentListParams[size];
        }
    };
}
