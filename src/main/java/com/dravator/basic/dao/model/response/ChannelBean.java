/*
 * Holds one channel of a channel list as a bean that Android can parcel and Java can serialize,
 * with its child channels nested in subChannelList. writeToParcel and the Parcel constructor must
 * stay in the same field order. Only the fields from id to virtual cross the parcel, so every
 * later field comes back at its default (null, 0 or false) on the other side. Flags kept as int,
 * such as isOpenRecommend, are turned into booleans by methods that compare them with 1.
 */
package com.dravator.basic.dao.model.response;

import android.os.Parcel;
import app.dialog.NamedIcon;
import android.os.Parcelable;
import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One channel of a channel list. alias is the channel code; sourceType "other" means the content
 * comes from otherChannel on site otherSite. BaseResponse state goes first in the parcel.
 */
public class ChannelBean extends BaseResponse implements Parcelable, Serializable, NamedIcon {

    private String id;
    private String name;
    private String alias;
    private String thumb;
    private String description;
    private String linkUrl;
    private String jsonPath;
    private String channelInfoJsonPath;
    private String longCode;
    private String sourceType;
    private String otherSite;
    private String otherChannel;
    private int channelType;
    private int contentType;
    private boolean virtual;
    private String carouselJsonPath;
    private String styleCardJsonPath;
    private String versionPath;
    private String icon;
    private String logo;
    private String pid;
    private String virtualName;
    private String otherChannelId;
    private int index;
    private int isDefaultSub;
    private int isFixed;
    private int isShowSub;
    /** How the channel's own sub-channel row shows (0: none). */
    private int subChannelShowStyle;
    private int isshow;
    private int rftType;
    /**
     * Raw number behind isOpenRecommend(), where only the value 1 counts as on.
     * getIsOpenRecommend() gives it unchanged.
     */
    private int isOpenRecommend;
    /**
     * Holds more ChannelBean objects, so channels can nest to any depth. It is not written to the
     * parcel.
     */
    private List<ChannelBean> subChannelList;
    private String bgImg;
    /**
     * Read through isMainSelected(). It starts false, no constructor sets it, and it is not
     * parcelled.
     */
    private boolean selected;

    public ChannelBean() {
    }

    /**
     * Sets only linkUrl, and every other field keeps its default until a setter runs.
     */
    public ChannelBean(String linkUrl) { this.linkUrl = linkUrl; }

    /**
     * Sets only id and name, leaving linkUrl and the rest at their defaults.
     */
    public ChannelBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getChannelInfoJsonPath() {
        return channelInfoJsonPath;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOtherSite() {
        return otherSite;
    }

    public String getOtherChannel() {
        return otherChannel;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must remain the first call, because the constructor's super(in) reads the parent state
        // before id. Moving it would shift every read below out of step.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(thumb);
        dest.writeString(description);
        dest.writeString(linkUrl);
        dest.writeString(jsonPath);
        dest.writeString(channelInfoJsonPath);
        dest.writeString(longCode);
        dest.writeString(sourceType);
        dest.writeString(otherSite);
        dest.writeString(otherChannel);
        dest.writeInt(channelType);
        dest.writeInt(contentType);
        // Parcel has no plain boolean write here, so the flag goes as one byte: 1 for true and 0
        // for false.
        dest.writeByte((byte) (virtual ? 1 : 0));
    }

    /**
     * Reads in writeToParcel's order, after the BaseResponse fields.
     */
    protected ChannelBean(Parcel in) {
        super(in);
        // Each readString takes the next string in write order. A new field must be added at the
        // same position in both methods; a read slipped in before id would take id's value.
        id = in.readString();
        name = in.readString();
        alias = in.readString();
        thumb = in.readString();
        description = in.readString();
        linkUrl = in.readString();
        jsonPath = in.readString();
        channelInfoJsonPath = in.readString();
        longCode = in.readString();
        sourceType = in.readString();
        otherSite = in.readString();
        otherChannel = in.readString();
        channelType = in.readInt();
        contentType = in.readInt();
        virtual = in.readByte() != 0;
    }

    /**
     * Android looks this static field up by name to rebuild a ChannelBean, and createFromParcel
     * passes the parcel to the protected constructor.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            // The array starts with all slots null, and the parcel code fills them.
            return new ChannelBean[size];
        }
    };

    public String getCarouselJsonPath() {
        return carouselJsonPath;
    }

    public void setCarouselJsonPath(String carouselJsonPath) {
        this.carouselJsonPath = carouselJsonPath;
    }

    public String getStyleCardJsonPath() {
        return styleCardJsonPath;
    }

    public void setStyleCardJsonPath(String styleCardJsonPath) {
        this.styleCardJsonPath = styleCardJsonPath;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }

    /**
     * Reports the flag stored by setSelected. After unparcelling it is always false.
     */
    public boolean isMainSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public String getPid() {
        return pid;
    }

    public String getVirtualName() {
        return virtualName;
    }

    public String getOtherChannelId() {
        return otherChannelId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsDefaultSub() {
        return isDefaultSub;
    }

    public void setIsDefaultSub(int isDefaultSub) {
        this.isDefaultSub = isDefaultSub;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public void setIsShowSub(int isShowSub) {
        this.isShowSub = isShowSub;
    }

    public void setSubChannelShowStyle(int subChannelShowStyle) {
        this.subChannelShowStyle = subChannelShowStyle;
    }

    public int getIsshow() {
        return isshow;
    }

    public int getRftType() {
        return rftType;
    }

    public void setRftType(int rftType) { this.rftType = rftType; }

    public int getIsOpenRecommend() {
        return isOpenRecommend;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean. It
     * is null until setSubChannelList is called or the field is filled.
     */
    public List<ChannelBean> getSubChannelList() {
        return subChannelList;
    }

    public void setSubChannelList(List<ChannelBean> subChannelList) {
        this.subChannelList = subChannelList;
    }

    /**
     * Whether the channel mixes recommended content into its list (isOpenRecommend is 1).
     */
    public boolean isOpenRecommend() {
        // For example, 1 gives true, while 0 or 2 give false.
        return isOpenRecommend == 1;
    }

    public String getBgImg() {
        return bgImg;
    }
}
