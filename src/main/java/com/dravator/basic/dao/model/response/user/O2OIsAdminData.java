/*
 * Holds an admin flag and a community id as a Parcelable. O2OIsAdminResponse carries it as its
 * nested data payload.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

public class O2OIsAdminData implements Parcelable {

    private boolean isAdmin;
    private long communityId;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public O2OIsAdminData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag goes out as one byte, 1 for true and 0 for
        // false. Both readers turn any nonzero byte back into true.
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        // The community id is a long and must be read back with readLong, or the following data
        // would be misaligned.
        dest.writeLong(this.communityId);
    }

    /**
     * Refills this instance in the write order: the flag byte first, then the long.
     */
    public void readFromParcel(Parcel source) {
        this.isAdmin = source.readByte() != 0;
        this.communityId = source.readLong();
    }

    public O2OIsAdminData(Parcel in) {
        this.isAdmin = in.readByte() != 0;
        this.communityId = in.readLong();
    }

    public static final Creator<O2OIsAdminData> CREATOR = new Creator<O2OIsAdminData>() {
        @Override
        public O2OIsAdminData createFromParcel(Parcel source) {
            return new O2OIsAdminData(source);
        }

        @Override
        public O2OIsAdminData[] newArray(int size) {
            return new O2OIsAdminData[size];
        }
    };
}
