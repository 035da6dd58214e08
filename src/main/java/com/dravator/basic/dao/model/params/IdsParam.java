/*
 * Sends the ids string under the "ids" key alongside the common BaseParam keys. The Parcel
 * constructor reads it back after the base fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class IdsParam extends BaseParam {
    private String ids;

    public IdsParam(String ids) {
        this.ids = ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Written after the parent's keys, so it replaces any earlier "ids" entry in the shared
        // map; a null ids is stored as a null value.
        map.put("ids", ids);
        return map;
    }


    @Override
    public void readFromParcel(Parcel in) {
        ids = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ids);
    }

    public IdsParam(Parcel in) {
        super(in);
        ids = in.readString();
    }

    /**
     * createFromParcel goes through the Parcel constructor, so the base fields are read before
     * ids.
     */
    public static final Parcelable.Creator<IdsParam> CREATOR = new Parcelable.Creator<IdsParam>() {

        @Override
        public IdsParam createFromParcel(Parcel in) {

            return new IdsParam(in);
        }

        @Override
        public IdsParam[] newArray(int size) {
            return new IdsParam[size];
        }
    };

}
