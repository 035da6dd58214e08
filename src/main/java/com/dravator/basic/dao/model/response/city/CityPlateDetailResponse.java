/*
 * Adds one CityPlateBean, obj, to what BaseResponse holds, so the whole response can pass through
 * a Parcel. CREATOR rebuilds instances through the Parcel constructor, which shares its layout
 * with writeToParcel and readFromParcel.
 */
package com.dravator.basic.dao.model.response.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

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
     * Writes what BaseResponse writes, followed by the obj field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue stores a type tag first, so a null obj is recorded as null. A bean is written
        // with its class name followed by the bean's own fields.
        dest.writeValue(this.obj);
    }

    /**
     * Stays symmetric with writeToParcel: the superclass layout, then the obj field.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // readValue returns null when it finds the null tag. The class loader is needed to resolve
        // the CityPlateBean class name stored by writeValue.
        this.obj = (CityPlateBean) source.readValue(CityPlateBean.class.getClassLoader());
    }

    /**
     * Reads the BaseResponse layout, then the obj field.
     */
    public CityPlateDetailResponse(Parcel in) {
        super(in);
        this.obj = (CityPlateBean) in.readValue(CityPlateBean.class.getClassLoader());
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
