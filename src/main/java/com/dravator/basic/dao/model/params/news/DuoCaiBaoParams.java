/*
 * Holds an app URL and four status flags and turns them into string request parameters and Parcel
 * data. getMap writes each boolean as "true" or "false" through String.valueOf, while the Parcel
 * form stores each flag as one byte. The Parcel constructor reads appUrl and then the four bytes
 * in the order writeToParcel writes them.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class DuoCaiBaoParams extends BaseParam {

    private boolean isLogin;
    private boolean isRealName;
    private boolean isRealNameMiddleStr;
    private boolean isVerify;
    private String appUrl;

    public DuoCaiBaoParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppUrl() {
        return appUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // appUrl goes in unchecked. The four flags always appear because a boolean field defaults
        // to false, so an untouched instance yields isLogin=false.
        map.put("appUrl", appUrl);
        map.put("isLogin", String.valueOf(isLogin));
        map.put("isRealName", String.valueOf(isRealName));
        map.put("isRealNameMiddleStr", String.valueOf(isRealNameMiddleStr));
        map.put("isVerify", String.valueOf(isVerify));
        return map;
    }


    public boolean isLogin() {
        return isLogin;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public boolean isRealNameMiddleStr() {
        return isRealNameMiddleStr;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * The setter names drop the is prefix but each one writes the matching is-field;
     * setLogin(true) makes isLogin() return true and the map hold "true".
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    public void setRealNameMiddleStr(boolean realNameMiddleStr) {
        isRealNameMiddleStr = realNameMiddleStr;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.appUrl);
        // Each flag becomes one byte, 1 for true and 0 for false. The order isLogin, isRealName,
        // isRealNameMiddleStr, isVerify must match the reads in the Parcel constructor.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRealName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRealNameMiddleStr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerify ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<DuoCaiBaoParams> CREATOR = new Parcelable.Creator<DuoCaiBaoParams>() {
        public DuoCaiBaoParams createFromParcel(Parcel in) {
            return new DuoCaiBaoParams(in);
        }

        public DuoCaiBaoParams[] newArray(int size) {
            return new DuoCaiBaoParams[size];
        }
    };

    public DuoCaiBaoParams(Parcel in) {
        super(in);
        this.appUrl = in.readString();
        // Any non-zero byte counts as true, so a stored 1 restores true and a stored 0 restores
        // false.
        this.isLogin = in.readByte() != 0;
        this.isRealName = in.readByte() != 0;
        this.isRealNameMiddleStr = in.readByte() != 0;
        this.isVerify = in.readByte() != 0;
    }

}
