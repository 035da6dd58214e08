/*
 * Carries a list of withdrawal records and a next-page flag, parcelled after the BaseResponse
 * fields with the flag first and the list second.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

public class DrawListResponse extends BaseResponse implements Parcelable{
    private List<DrawDetailBean> list;
    private boolean nextPag;
    public DrawListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DrawDetailBean> getList() {
        return list;
    }

    /**
     * isNextPage and setNextPage read and write the field nextPag; the names differ but refer to
     * the same value.
     */
    public boolean isNextPage() {
        return nextPag;
    }

    public void setList(List<DrawDetailBean> list) {
        this.list = list;
    }

    public void setNextPage(boolean nextPag) {
        this.nextPag = nextPag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag goes before the list and the constructor reads it first; true is stored as byte
        // 1 and any nonzero byte reads back as true.
        dest.writeByte(this.nextPag ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.list);
    }

    public DrawListResponse(Parcel in) {
        super(in);
        this.nextPag = in.readByte() != 0;
        // Each element is rebuilt through DrawDetailBean.CREATOR; a null list comes back as null
        // and an empty one as an empty ArrayList.
        this.list = in.createTypedArrayList(DrawDetailBean.CREATOR);
    }

    public static final Creator<DrawListResponse> CREATOR = new Creator<DrawListResponse>() {
        @Override
        public DrawListResponse createFromParcel(Parcel source) {
            return new DrawListResponse(source);
        }

        @Override
        public DrawListResponse[] newArray(int size) {
            return new DrawListResponse[size];
        }
    };
}
