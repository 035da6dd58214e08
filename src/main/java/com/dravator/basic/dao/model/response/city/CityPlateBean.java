/*
 * Holds one plate record (strings, int flags and counts, a list of image strings and a list of
 * nested CityPostBean entries) and carries it across Android Parcels. writeToParcel writes every
 * field in one fixed order. The Parcel constructor, used by CREATOR, and readFromParcel both read
 * the fields back in that same order. The three methods therefore form a single layout and must be
 * changed together. Each nested post is written and read through CityPostBean's own Parcelable
 * methods.
 */
package com.dravator.basic.dao.model.response.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityPlateBean implements Parcelable {
    private String background;
    private String code;
    private String content;
    private int contentNum;
    private String createTime;
    /**
     * Parcelled as a string list, so a null list is written as a null marker and
     * createStringArrayList hands back null for it.
     */
    private List<String> headImgList;
    private String id;
    /**
     * 是否为默认选中（直接参与）板块（0不是，1是）
     */
    private int isDefaultCheck;
    /**
     * 是否启用（0停用，1启用）
     */
    private int isEnable;
    /**
     * 是否为固定板块（0不是，1是）
     */
    private int isFixed;
    /**
     * 推送是否默认选中（0不默认选中，1默认选中）
     */
    private int isMainPush;
    /**
     * 是否支持话题（0不支持，1支持）
     */
    private int isSupportTopic;
    private String logo;
    private String longCode;
    private String name;
    private String pid;
    /**
     * 板块类型
     */
    private int plateType;
    private String siteId;
    private int sort;
    private int userNum;
    /**
     * Written and read right after userNum, near the end of the parcel layout, not next to the
     * other is-flags.
     */
    private int isJoin;
    /**
     * 投稿参数
     */
    private List<CityPostBean> contentList;

    public String getBackground() {
        return background;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean. After
     * any Parcel read the list is never null, because both readers create a fresh ArrayList before
     * filling it.
     */
    public List<CityPostBean> getContentList() {
        return contentList;
    }

    public int getContentNum() {
        return contentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Also returns the live list, but unlike contentList it is still null after a Parcel round
     * trip if it was null when written.
     */
    public List<String> getHeadImgList() {
        return headImgList;
    }

    public String getId() {
        return id;
    }

    /**
     * The is-flags are plain ints with no checking here: a value such as 2 passed to a setter is
     * stored and parcelled unchanged, and a flag never set reads as 0.
     */
    public int getIsDefaultCheck() {
        return isDefaultCheck;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getIsMainPush() {
        return isMainPush;
    }

    public int getIsSupportTopic() {
        return isSupportTopic;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongCode() {
        return longCode;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public int getPlateType() {
        return plateType;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getSort() {
        return sort;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keeps the caller's list by reference; null is accepted and is written by writeList as a null
     * marker.
     */
    public void setContentList(List<CityPostBean> contentList) {
        this.contentList = contentList;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImgList(List<String> headImgList) {
        this.headImgList = headImgList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefaultCheck(int isDefaultCheck) {
        this.isDefaultCheck = isDefaultCheck;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setIsMainPush(int isMainPush) {
        this.isMainPush = isMainPush;
    }

    public void setIsSupportTopic(int isSupportTopic) {
        this.isSupportTopic = isSupportTopic;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public CityPlateBean() {
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 22 values, and this order is the contract both readers follow. For contentList,
     * writeList records the element count and then writes each element with writeValue, which
     * stores the class name before calling CityPostBean.writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background);
        dest.writeString(this.code);
        dest.writeString(this.content);
        dest.writeInt(this.contentNum);
        dest.writeString(this.createTime);
        dest.writeStringList(this.headImgList);
        dest.writeString(this.id);
        dest.writeInt(this.isDefaultCheck);
        dest.writeInt(this.isEnable);
        dest.writeInt(this.isFixed);
        dest.writeInt(this.isMainPush);
        dest.writeInt(this.isSupportTopic);
        dest.writeString(this.logo);
        dest.writeString(this.longCode);
        dest.writeString(this.name);
        dest.writeString(this.pid);
        dest.writeInt(this.plateType);
        dest.writeString(this.siteId);
        dest.writeInt(this.sort);
        dest.writeInt(this.userNum);
        dest.writeInt(this.isJoin);
        dest.writeList(this.contentList);
    }

    /**
     * Overwrites every field of an existing instance, starting at the Parcel's current position.
     * It mirrors the Parcel constructor line for line. Reading one string where an int was written
     * shifts every later field.
     */
    public void readFromParcel(Parcel source) {
        this.background = source.readString();
        this.code = source.readString();
        this.content = source.readString();
        this.contentNum = source.readInt();
        this.createTime = source.readString();
        this.headImgList = source.createStringArrayList();
        this.id = source.readString();
        this.isDefaultCheck = source.readInt();
        this.isEnable = source.readInt();
        this.isFixed = source.readInt();
        this.isMainPush = source.readInt();
        this.isSupportTopic = source.readInt();
        this.logo = source.readString();
        this.longCode = source.readString();
        this.name = source.readString();
        this.pid = source.readString();
        this.plateType = source.readInt();
        this.siteId = source.readString();
        this.sort = source.readInt();
        this.userNum = source.readInt();
        this.isJoin = source.readInt();
        // The list is created first because readList only adds into a list it is given. If a null
        // list was written, nothing is added, so contentList ends up empty rather than null.
        this.contentList = new ArrayList<CityPostBean>();
        // The CityPostBean class loader lets readList resolve the class name stored with each
        // element and reach its CREATOR.
        source.readList(this.contentList, CityPostBean.class.getClassLoader());
    }

    /**
     * Performs the same reads as readFromParcel on a new instance. Any field added to
     * writeToParcel must be added here and there at the same position.
     */
    public CityPlateBean(Parcel in) {
        this.background = in.readString();
        this.code = in.readString();
        this.content = in.readString();
        this.contentNum = in.readInt();
        this.createTime = in.readString();
        this.headImgList = in.createStringArrayList();
        this.id = in.readString();
        this.isDefaultCheck = in.readInt();
        this.isEnable = in.readInt();
        this.isFixed = in.readInt();
        this.isMainPush = in.readInt();
        this.isSupportTopic = in.readInt();
        this.logo = in.readString();
        this.longCode = in.readString();
        this.name = in.readString();
        this.pid = in.readString();
        this.plateType = in.readInt();
        this.siteId = in.readString();
        this.sort = in.readInt();
        this.userNum = in.readInt();
        this.isJoin = in.readInt();
        this.contentList = new ArrayList<CityPostBean>();
        in.readList(this.contentList, CityPostBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<CityPlateBean> CREATOR = new Parcelable.Creator<CityPlateBean>() {
        @Override
        public CityPlateBean createFromParcel(Parcel source) {
            return new CityPlateBean(source);
        }

        @Override
        public CityPlateBean[] newArray(int size) {
            return new CityPlateBean[size];
        }
    };
}
