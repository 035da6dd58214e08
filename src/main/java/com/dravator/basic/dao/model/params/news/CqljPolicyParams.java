/*
 * Parameters for a list request that can be narrowed by a label. Paging and other list fields come
 * from BaseListParam, and labelId is added to the map only when it has text. An object can be
 * rebuilt from a Parcel either by the constructor or by calling readFromParcel on an existing
 * instance. Both read labelId after the base fields, matching writeToParcel.
 */
package com.dravator.basic.dao.model.params.news;

import app.util.StringUtils2;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

public class CqljPolicyParams extends BaseListParam {

    private String labelId;

    public CqljPolicyParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabelId() {
        return labelId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null or empty labelId leaves the key out of the map entirely, so it is absent rather
        // than blank.
        if (!StringUtils2.isEmpty(labelId)) {
            map.put("labelId", labelId);
        }
        return map;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Restores an existing object the same way the Parcel constructor builds a new one: base
        // fields first, then labelId.
        super.readFromParcel(in);
        labelId = in.readString();
    }


    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.labelId);
    }

    public static final Parcelable.Creator<CqljPolicyParams> CREATOR = new Parcelable.Creator<CqljPolicyParams>() {
        @Override
        public CqljPolicyParams createFromParcel(Parcel in) {
            return new CqljPolicyParams(in);
        }

        @Override
        public CqljPolicyParams[] newArray(int size) {
            return new CqljPolicyParams[size];
        }
    };

    public CqljPolicyParams(Parcel in) {
        super(in);
        this.labelId = in.readString();
    }

}
