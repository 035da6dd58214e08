package com.dravator.basic.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.dialog.ApiResponse;

/**
 * Envelope shared by the back end's replies: status (200 is success) and msg, on top of the
 * transport state that ApiResponse holds. Subclasses parcel their own fields after status and msg.
 */
public class BaseResponse extends ApiResponse implements Parcelable {

    public int status;
    public String msg;

    public BaseResponse() {
    }

    public BaseResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    /**
     * Marks a reply that was built or parsed locally as successful.
     */
    public void statusOK() {
        status = STATUS_SUCCESS;
        _success = true;
    }

    /**
     * Marks a reply that failed locally (no answer to show) as failed.
     */
    public void statusError() {
        status = SERVER_FAILED;
        _success = false;
    }

    public void readFromParcel(Parcel in) {
        status = in.readInt();
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
    }
}
