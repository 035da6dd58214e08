/*
 * Holds the user's O2O account id and card balance as a Parcelable, so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR is what the platform uses to rebuild it.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * O2O account of the user: its id and the card balance.
 */
public class O2oUserInfoBean implements Parcelable {
    private long accountId;
    private double cardAccountBalance;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one is
     * written out explicitly.
     */
    public O2oUserInfoBean() {
    }

    public long getAccountId() {
        return accountId;
    }

    public double getCardAccountBalance() {
        return cardAccountBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the long first, then the double. The Parcel constructor reads them back in this
        // exact order, and swapping either side would garble both values.
        dest.writeLong(accountId);
        dest.writeDouble(cardAccountBalance);
    }

    public O2oUserInfoBean(Parcel in) {
        accountId = in.readLong();
        cardAccountBalance = in.readDouble();
    }

    /**
     * The platform finds this static field by name to unparcel the class. Removing or renaming it
     * breaks reading this type from a Parcel.
     */
    public static final Creator<O2oUserInfoBean> CREATOR = new Creator<O2oUserInfoBean>() {
        @Override
        public O2oUserInfoBean createFromParcel(Parcel source) {
            return new O2oUserInfoBean(source);
        }

        @Override
        public O2oUserInfoBean[] newArray(int size) {
            return new O2oUserInfoBean[size];
        }
    };
}
