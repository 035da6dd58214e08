package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of records that carry a creation time; subclasses parcel their fields after it.
 */
public class CreateTimeBean implements Parcelable {
    private String createTime;

    public CreateTimeBean() {
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
    }

    public CreateTimeBean(Parcel in) {
        createTime = in.readString();
    }
}
