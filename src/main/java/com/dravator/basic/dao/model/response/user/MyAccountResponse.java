/*
 * Extends the base response with an int balance, parcels it after the base fields, and rebuilds it
 * through the Parcel constructor via CREATOR.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

public class MyAccountResponse extends BaseResponse {

    /**
     * Reads as 0 when the balance was never set.
     */
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public MyAccountResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first and balance last; the Parcel constructor reads them in
        // that same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.balance);
    }

    public MyAccountResponse(Parcel in) {
        super(in);
        this.balance = in.readInt();
    }

    public static final Creator<MyAccountResponse> CREATOR = new Creator<MyAccountResponse>() {
        @Override
        public MyAccountResponse createFromParcel(Parcel source) {
            return new MyAccountResponse(source);
        }

        @Override
        public MyAccountResponse[] newArray(int size) {
            return new MyAccountResponse[size];
        }
    };
}
