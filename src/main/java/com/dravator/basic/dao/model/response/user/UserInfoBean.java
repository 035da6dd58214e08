/*
 * Extends BaseResponse, so one object carries the reply's own fields as well as the member
 * profile, and it moves between components as a Parcelable. The profile holds identity ids, two
 * phone fields, the name and head image with their pending and audited copies, verification,
 * points, tenant and cloud tokens, and the media the member belongs to. Most fields have getters
 * and only some have setters. convert2ModifyUserInfo is the one method that builds a new object
 * from these fields.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member as the member service returns it and the app caches it. A changed name or
 * head image waits in the *Unaudit fields (status 1) until the audit passes; status 3 means it was
 * rejected. Parcelled in the order of writeToParcel.
 */
public class UserInfoBean extends BaseResponse implements Parcelable {
    private String id;
    /**
     * A long, so it is parcelled with writeLong and read back with readLong.
     */
    private long autoId;
    private String m2oId;
    private String openId;
    private String sourceId;
    private String phone;
    private String phoneNum;
    private String password;//"1" when a password is set
    private String username;
    /**
     * Has a setter but no getter, so within this class it is read only by writeToParcel.
     */
    private String usernameUnaudit;
    private String usernameAudited;
    private int usernameStatus;
    private String headimg;
    /**
     * Like usernameUnaudit, it has a setter but no getter and is read here only when parcelling.
     */
    private String headimgUnaudit;
    private String headimgAudited;
    private int headimgStatus;
    private String realname;
    private int sex;//0 保密 1 男 2 女
    private int verifyState;//1 实名认证通过
    private int integral;
    private String myInviteCode;
    private String us;
    private String utoken;
    private String lesseeCode;
    private String accountId;
    private String cloudToken;
    /**
     * Has no setter and travels through the Parcel as a single byte.
     */
    private boolean passPortUser;
    private String mediaId;
    private String currentChangeMediaId;
    /**
     * Starts as an empty list because the Parcel constructor reads into it with readList, which
     * fills an existing list rather than creating one.
     */
    private List<MediaIdListBean> mediaList = new ArrayList<>();
    private TokenInfoBean tokenInfo;

    /**
     * Leaves every field at its default except mediaList, which starts empty.
     */
    public UserInfoBean() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public long getAutoId() {
        return autoId;
    }

    public String getM2oId() {
        return m2oId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernameUnaudit(String usernameUnaudit) {
        this.usernameUnaudit = usernameUnaudit;
    }

    public String getUsernameAudited() {
        return usernameAudited;
    }

    public int getUsernameStatus() {
        return usernameStatus;
    }

    public void setUsernameStatus(int usernameStatus) {
        this.usernameStatus = usernameStatus;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimgUnaudit(String headimgUnaudit) {
        this.headimgUnaudit = headimgUnaudit;
    }

    public String getHeadimgAudited() {
        return headimgAudited;
    }

    public int getHeadimgStatus() {
        return headimgStatus;
    }

    public void setHeadimgStatus(int headimgStatus) {
        this.headimgStatus = headimgStatus;
    }

    public String getRealname() {
        return realname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Maps 1 and 2 to their labels and every other value, such as 0 or an unexpected 5, to the
     * third label.
     */
    public String getSexStr() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getLesseeCode() {
        return lesseeCode;
    }

    public void setLesseeCode(String lesseeCode) {
        this.lesseeCode = lesseeCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }

    public boolean isPassPortUser() {
        return passPortUser;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getCurrentChangeMediaId() {
        return currentChangeMediaId;
    }

    public void setCurrentChangeMediaId(String currentChangeMediaId) {
        this.currentChangeMediaId = currentChangeMediaId;
    }

    public List<MediaIdListBean> getMediaList() {
        return mediaList;
    }

    public TokenInfoBean getTokenInfo() {
        return tokenInfo;
    }

    /**
     * The editable profile fields as modify params, to send the whole profile back.
     */
    public ModifyUserInfoParams convert2ModifyUserInfo() {
        // Copies only username, headimg and sex as currently held, not their Unaudit or Audited
        // copies, so the pending values are never sent from here.
        ModifyUserInfoParams params = new ModifyUserInfoParams();
        params.setUserName(username);
        params.setHeadimg(headimg);
        params.setSex(sex);
        return params;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first. The Parcel constructor reads them back first with
        // super(in), and both sides must stay in lockstep because a Parcel stores no field names.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeLong(autoId);
        dest.writeString(m2oId);
        dest.writeString(openId);
        dest.writeString(sourceId);
        dest.writeString(phone);
        dest.writeString(phoneNum);
        dest.writeString(password);
        dest.writeString(username);
        dest.writeString(usernameUnaudit);
        dest.writeString(usernameAudited);
        dest.writeInt(usernameStatus);
        dest.writeString(headimg);
        dest.writeString(headimgUnaudit);
        dest.writeString(headimgAudited);
        dest.writeInt(headimgStatus);
        dest.writeString(realname);
        dest.writeInt(sex);
        dest.writeInt(verifyState);
        dest.writeInt(integral);
        dest.writeString(myInviteCode);
        dest.writeString(us);
        dest.writeString(utoken);
        dest.writeString(lesseeCode);
        dest.writeString(accountId);
        dest.writeString(cloudToken);
        // Stored as a byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(passPortUser ? (byte) 1 : (byte) 0);
        dest.writeString(mediaId);
        dest.writeString(currentChangeMediaId);
        // The media beans are Serializable, so the list travels as a plain Parcel list.
        dest.writeList(mediaList);
        // TokenInfoBean is Serializable, so it goes through Java serialization; a null tokenInfo
        // is written as null and reads back as null.
        dest.writeSerializable(tokenInfo);
    }

    public UserInfoBean(Parcel in) {
        // Reads in the exact order of writeToParcel, starting with the base fields. Reading one
        // field out of place shifts every later value, for example putting the phone into openId.
        super(in);
        id = in.readString();
        autoId = in.readLong();
        m2oId = in.readString();
        openId = in.readString();
        sourceId = in.readString();
        phone = in.readString();
        phoneNum = in.readString();
        password = in.readString();
        username = in.readString();
        usernameUnaudit = in.readString();
        usernameAudited = in.readString();
        usernameStatus = in.readInt();
        headimg = in.readString();
        headimgUnaudit = in.readString();
        headimgAudited = in.readString();
        headimgStatus = in.readInt();
        realname = in.readString();
        sex = in.readInt();
        verifyState = in.readInt();
        integral = in.readInt();
        myInviteCode = in.readString();
        us = in.readString();
        utoken = in.readString();
        lesseeCode = in.readString();
        accountId = in.readString();
        cloudToken = in.readString();
        passPortUser = in.readByte() != 0;
        mediaId = in.readString();
        currentChangeMediaId = in.readString();
        // Appends the parcelled items to the empty mediaList, using MediaIdListBean's class loader
        // to resolve the element class.
        in.readList(mediaList, MediaIdListBean.class.getClassLoader());
        // The cast holds because writeToParcel writes only the tokenInfo field at this position.
        tokenInfo = (TokenInfoBean) in.readSerializable();
    }

    /**
     * Parcelable needs this public static CREATOR to unmarshal. createFromParcel delegates to the
     * Parcel constructor, and newArray creates typed arrays of the requested size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
