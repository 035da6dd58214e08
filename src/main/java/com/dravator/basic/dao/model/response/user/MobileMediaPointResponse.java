/*
 * Extends the base response with a single int flag, isShow, and parcels it after the base
 * response's own fields.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

public class MobileMediaPointResponse extends BaseResponse {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public MobileMediaPointResponse() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first because both readers call super before reading isShow,
        // which keeps the int at the position they expect.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.isShow);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.isShow = source.readInt();
    }

    /**
     * Builds a new instance in the same order that readFromParcel uses; CREATOR calls it.
     */
    public MobileMediaPointResponse(Parcel in) {
        super(in);
        this.isShow = in.readInt();
    }

    public static final Creator<MobileMediaPointResponse> CREATOR = new Creator<MobileMediaPointResponse>() {
        @Override
        public MobileMediaPointResponse createFromParcel(Parcel source) {
            return new MobileMediaPointResponse(source);
        }

        @Override
        public MobileMediaPointResponse[] newArray(int size) {
            return new MobileMediaPointResponse[size];
        }
    };
}
