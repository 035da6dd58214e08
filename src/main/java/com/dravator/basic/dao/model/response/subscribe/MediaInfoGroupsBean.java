/*
 * A category a media account is filed under, built from JSON or through the two-argument
 * constructor. It parcels by hand: writeToParcel writes id and then name, and CREATOR reads the
 * two back in that order into the constructor. code is not part of the parcel, so a group read
 * back from a parcel has a null code.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category (group) a media account is filed under.
 */
public class MediaInfoGroupsBean implements Parcelable {

    private String id;
    private String name;
    /** The group's code, as a media account's profile carries it. */
    private String code;

    public MediaInfoGroupsBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<MediaInfoGroupsBean> CREATOR = new Creator<MediaInfoGroupsBean>() {
        @Override
        public MediaInfoGroupsBean createFromParcel(Parcel in) {
            return new MediaInfoGroupsBean(in.readString(), in.readString());
        }

        @Override
        public MediaInfoGroupsBean[] newArray(int size) {
            return new MediaInfoGroupsBean[size];
        }
    };
}
