package com.dravator.basic.dao.model.response.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Detail response wrapping a single plate in obj.
 */
public class CityPlateDetailResponse extends BaseResponse {
    private CityPlateBean obj;

    public CityPlateDetailResponse() {
    }

    public CityPlateBean getObj() {
        return obj;
    }

    public void setObj(CityPlateBean obj) {
        this.obj = obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only what BaseResponse writes. The obj field does not take part in this Parcel
     * layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Stays symmetric with writeToParcel by delegating to the same superclass layout.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    /**
     * Reads the BaseResponse layout only, so obj is left as it was after construction.
     */
    public CityPlateDetailResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CityPlateDetailResponse> CREATOR = new Parcelable.Creator<CityPlateDetailResponse>() {
        @Override
        public CityPlateDetailResponse createFromParcel(Parcel source) {
            return new CityPlateDetailResponse(source);
        }

        @Override
        public CityPlateDetailResponse[] newArray(int size) {
            return new CityPlateDetailResponse[size];
        }
    };
}
