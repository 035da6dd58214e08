package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra site settings (site info extendConfigInfo); AppThemeInstance keeps it and parcels it with
 * itself. sensitiveState: how a comment's sensitive words are handled ("1" warn and confirm, "2"
 * refuse, else no check).
 */
public class AppExtendConfigInfo implements Parcelable {

    private String sensitiveState;

    public AppExtendConfigInfo() {
    }

    protected AppExtendConfigInfo(Parcel in) {
        sensitiveState = in.readString();
    }

    public String getSensitiveState() {
        return sensitiveState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sensitiveState);
    }

    public static final Creator<AppExtendConfigInfo> CREATOR = new Creator<AppExtendConfigInfo>() {
        @Override
        public AppExtendConfigInfo createFromParcel(Parcel in) {
            return new AppExtendConfigInfo(in);
        }

        @Override
        public AppExtendConfigInfo[] newArray(int size) {
            return new AppExtendConfigInfo[size];
        }
    };
}
