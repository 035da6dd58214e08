/*
 * Holds one mini-program record as a flat set of string and int fields, and lets Android pass it
 * between components as a Parcelable. Equality depends only on id, so two records with the same id
 * are equal even when every other field differs. writeToParcel, readFromParcel and the Parcel
 * constructor all walk the fields in one fixed order, which differs from declaration order: bgImg
 * comes before id, and servicename comes right after name. CREATOR builds new instances through
 * the Parcel constructor. The no-argument constructor leaves every string null and every int zero
 * until setters or readFromParcel fill them.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MiniProgramBean implements Parcelable {

    /**
     * Int fields default to 0 and string fields to null. Parcel's writeString and readString both
     * carry null, so a null string comes back as null after a round trip rather than as an empty
     * string.
     */
    private int accessMode;
    private int accessRestrict;
    private String appCode;
    private String appKey;
    private String appSecret;
    private String classId;
    private String creator;
    private int delFlag;
    private String icon;
    private String id;
    private String bgImg;
    private String introduction;
    private String lastVersion;
    private String linkUrl;
    private String name;
    private String onlineVersion;
    private String originalId;
    private String originalUrl;
    private int platformType;
    private String siteId;
    private int sort;
    private int state;
    private int frequentType;
    private String servicename;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MiniProgramBean that = (MiniProgramBean) o;

        // For example, two beans with id "7" but different names are equal, while id "7" and a
        // null id are not.
        return TextUtils.equals(id, that.id);
    }

    public int getAccessMode() {
        return accessMode;
    }

    public int getAccessRestrict() {
        return accessRestrict;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getClassId() {
        return classId;
    }

    public String getCreator() {
        return creator;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public String getOnlineVersion() {
        return onlineVersion;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public String getServicename() {
        return servicename;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public void setAccessRestrict(int accessRestrict) {
        this.accessRestrict = accessRestrict;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineVersion(String onlineVersion) {
        this.onlineVersion = onlineVersion;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public int getFrequentType() {
        return frequentType;
    }

    public void setFrequentType(int frequentType) {
        this.frequentType = frequentType;
    }

    /**
     * Used when fields are filled later by setters or by a readFromParcel call on the fresh
     * instance.
     */
    public MiniProgramBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accessMode);
        dest.writeInt(this.accessRestrict);
        dest.writeString(this.appCode);
        dest.writeString(this.appKey);
        dest.writeString(this.appSecret);
        dest.writeString(this.classId);
        dest.writeString(this.creator);
        dest.writeInt(this.delFlag);
        dest.writeString(this.icon);
        // bgImg is written before id, against the declaration order. The readers mirror this, so a
        // reorder must be made in all three places, or the strings land in the wrong fields with
        // no error raised.
        dest.writeString(this.bgImg);
        dest.writeString(this.id);
        dest.writeString(this.introduction);
        dest.writeString(this.lastVersion);
        dest.writeString(this.linkUrl);
        dest.writeString(this.name);
        // servicename sits between name and onlineVersion in the stream, not at the end where it
        // is declared.
        dest.writeString(this.servicename);
        dest.writeString(this.onlineVersion);
        dest.writeString(this.originalId);
        dest.writeString(this.originalUrl);
        dest.writeInt(this.platformType);
        dest.writeString(this.siteId);
        dest.writeInt(this.sort);
        dest.writeInt(this.state);
        dest.writeInt(this.frequentType);
    }

    /**
     * Overwrites every field of an existing instance, starting at the parcel's current position.
     * The caller must position the parcel at data produced by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.accessMode = source.readInt();
        this.accessRestrict = source.readInt();
        this.appCode = source.readString();
        this.appKey = source.readString();
        this.appSecret = source.readString();
        this.classId = source.readString();
        this.creator = source.readString();
        this.delFlag = source.readInt();
        this.icon = source.readString();
        this.bgImg = source.readString();
        this.id = source.readString();
        this.introduction = source.readString();
        this.lastVersion = source.readString();
        this.linkUrl = source.readString();
        this.name = source.readString();
        this.servicename = source.readString();
        this.onlineVersion = source.readString();
        this.originalId = source.readString();
        this.originalUrl = source.readString();
        this.platformType = source.readInt();
        this.siteId = source.readString();
        this.sort = source.readInt();
        this.state = source.readInt();
        this.frequentType = source.readInt();
    }

    /**
     * Repeats readFromParcel step for step rather than delegating to it, so the two sequences must
     * be kept identical.
     */
    public MiniProgramBean(Parcel in) {
        this.accessMode = in.readInt();
        this.accessRestrict = in.readInt();
        this.appCode = in.readString();
        this.appKey = in.readString();
        this.appSecret = in.readString();
        this.classId = in.readString();
        this.creator = in.readString();
        this.delFlag = in.readInt();
        this.icon = in.readString();
        this.bgImg = in.readString();
        this.id = in.readString();
        this.introduction = in.readString();
        this.lastVersion = in.readString();
        this.linkUrl = in.readString();
        this.name = in.readString();
        this.servicename = in.readString();
        this.onlineVersion = in.readString();
        this.originalId = in.readString();
        this.originalUrl = in.readString();
        this.platformType = in.readInt();
        this.siteId = in.readString();
        this.sort = in.readInt();
        this.state = in.readInt();
        this.frequentType = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<MiniProgramBean> CREATOR = new Creator<MiniProgramBean>() {
        @Override
        public MiniProgramBean createFromParcel(Parcel source) {
            return new MiniProgramBean(source);
        }

        @Override
        public MiniProgramBean[] newArray(int size) {
            // Allocates an array whose slots are all null.
            return new MiniProgramBean[size];
        }
    };
}
