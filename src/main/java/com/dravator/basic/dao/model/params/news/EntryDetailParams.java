/*
 * Wraps a single entry id for a detail request. getMap adds it under entryId after the base
 * entries, and the Parcel pair writes and reads it right after the BaseParam fields.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class EntryDetailParams extends BaseParam {

    private String entryId;

    public EntryDetailParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEntryId() {
        return entryId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // There is no null check, so an unset entryId still appears as a key with a null value.
        map.put("entryId", entryId);
        return map;
    }


    /**
     * The parameter name differs from the field, but the value is stored unchanged as entryId.
     */
    public void setEntryId(String entryMainId) {
        this.entryId = entryMainId;
    }

    public static final Parcelable.Creator<EntryDetailParams> CREATOR = new Parcelable.Creator<EntryDetailParams>() {
        public EntryDetailParams createFromParcel(Parcel in) {
            return new EntryDetailParams(in);
        }

        public EntryDetailParams[] newArray(int size) {
            return new EntryDetailParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.entryId);
    }

    public EntryDetailParams(Parcel in) {
        super(in);
        this.entryId = in.readString();
    }
}
