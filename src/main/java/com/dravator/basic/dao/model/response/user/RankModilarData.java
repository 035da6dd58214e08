/*
 * Holds one town's id and title as strings, with getters only, and passes it as a Parcelable:
 * writeToParcel writes id then title, and the Parcel constructor reads them back in that order.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One town (rank modular) of the town list: its id and its name.
 */
public class RankModilarData implements Parcelable {

    private String id;
    private String title;

    public RankModilarData() {
    }

    /**
     * Reads id before title to match writeToParcel; swapping the order on either side would swap
     * the two values.
     */
    public RankModilarData(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild instances; createFromParcel hands the
     * Parcel to the constructor above.
     */
    public static final Creator<RankModilarData> CREATOR = new Creator<RankModilarData>() {
        @Override
        public RankModilarData createFromParcel(Parcel source) {
            return new RankModilarData(source);
        }

        @Override
        public RankModilarData[] newArray(int size) {
            return new RankModilarData[size];
        }
    };
}
