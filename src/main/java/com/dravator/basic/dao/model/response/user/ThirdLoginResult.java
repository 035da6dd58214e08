/*
 * Response for a third-party login: a string named us, an invite code, a lottery URL, the user's
 * UserInfoBean and a first-login flag, all parceled after the BaseResponse fields. The flag is
 * kept as an int and exposed only as a boolean.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

public class ThirdLoginResult extends BaseResponse {

    private String us;
    private String inviteCode;
    private String lotteryUrl;
    private UserInfoBean user;
    /**
     * Has no setter; it is set only by the Parcel constructor or by whatever fills fields
     * directly.
     */
    private int isFirstLogin;


    public void setUs(String us) {
        this.us = us;
    }

    public String getUs() {
        return us;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLotteryUrl(String lotteryUrl) {
        this.lotteryUrl = lotteryUrl;
    }

    /**
     * True only for exactly 1; values such as 0, 2 or -1 all give false.
     */
    public boolean getIsFirstLogin() {
        return (isFirstLogin == 1);
    }

    public ThirdLoginResult() {
    }

    /**
     * Reads in the order writeToParcel writes: base fields, three strings, the nested user, then
     * the flag int.
     */
    public ThirdLoginResult(Parcel in) {
        super(in);
        us = in.readString();
        inviteCode = in.readString();
        lotteryUrl = in.readString();
        // The class loader lets readParcelable locate UserInfoBean's CREATOR; a null user reads
        // back as null.
        user = in.readParcelable(UserInfoBean.class.getClassLoader());
        isFirstLogin = in.readInt();
    }

    public static final Parcelable.Creator<ThirdLoginResult> CREATOR = new Parcelable.Creator<ThirdLoginResult>() {
        @Override
        public ThirdLoginResult createFromParcel(Parcel in) {
            return new ThirdLoginResult(in);
        }

        @Override
        public ThirdLoginResult[] newArray(int size) {
            return new ThirdLoginResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data first, then the fields in the order the constructor reads them; moving the
        // user write would misalign the flag int.
        super.writeToParcel(dest, flags);
        dest.writeString(us);
        dest.writeString(inviteCode);
        dest.writeString(lotteryUrl);
        dest.writeParcelable(user, flags);
        dest.writeInt(isFirstLogin);
    }
}
