/*
 * Adds an "id" key to the common BaseParam map and parcels the id after the base fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class IdParam extends BaseParam {
    private String id;

    public IdParam(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The id is put after super.getMap(), so a null id is stored as a null value, which
        // getMapNotNull then drops.
        map.put("id", id);
        return map;
    }


    @Override
    public void readFromParcel(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
    }

    public IdParam(Parcel in) {
        super(in);
        id = in.readString();
    }

    /**
     * Rebuilds an IdParam through the Parcel constructor, which reads the base fields and then id
     * in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<IdParam> CREATOR = new Parcelable.Creator<IdParam>() {

        @Override
        public IdParam createFromParcel(Parcel in) {

            return new IdParam(in);
        }

        @Override
        public IdParam[] newArray(int size) {
            return new IdParam[size];
        }
    };
}
