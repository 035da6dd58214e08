/*
 * Carries one live radio or TV channel and can be passed between Android components as a
 * Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them: ten strings, then linkType, isBroadcastImg, openRecord, roomId, chatType,
 * chatRoomType, shieldStatus, type and recordSwitch. CREATOR is the hook Android uses to rebuild
 * instances and arrays from a parcel. Fields without a setter can be set within this class only by
 * the Parcel constructor.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live radio or TV channel. linkType 1 opens otherUrl instead of the stream url; isBroadcastImg 0
 * shows the cover while playing audio.
 */
public class RTFLiveBean implements Parcelable {

    private String id;
    private String title;
    private String channelName;
    private String url;
    private String shareUrl;
    private String otherUrl;
    private String coverImg;
    private String coverImg_s;
    private String createtime;
    private String liveProgramName;
    /** 1 while the programme on air is shielded (its name is not shown). */
    private int shieldStatus;
    private int linkType;
    private int isBroadcastImg;
    /**
     * Read only through isOpenRecord, which treats 1 as on; it is parcelled but has no setter.
     */
    private int openRecord;
    private String roomId;
    private int chatType;
    private int chatRoomType;
    /** 1 TV, 2 radio. */
    private int type;
    private int recordSwitch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    /**
     * Leaves every string null and every int 0, so isOpenRecord is false and type matches neither
     * kind until it is set.
     */
    public RTFLiveBean() {
    }

    /**
     * Must read the same types in the same order as writeToParcel; a read moved or added on one
     * side only shifts every later value, so shieldStatus would, for example, receive
     * chatRoomType's int.
     */
    protected RTFLiveBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        channelName = in.readString();
        url = in.readString();
        shareUrl = in.readString();
        otherUrl = in.readString();
        coverImg = in.readString();
        coverImg_s = in.readString();
        createtime = in.readString();
        liveProgramName = in.readString();
        linkType = in.readInt();
        isBroadcastImg = in.readInt();
        openRecord = in.readInt();
        roomId = in.readString();
        chatType = in.readInt();
        chatRoomType = in.readInt();
        // shieldStatus and the two fields after it come last in the parcel rather than in
        // declaration order; this read order, not the field list, defines the format.
        shieldStatus = in.readInt();
        type = in.readInt();
        recordSwitch = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format shared with the Parcel constructor; both sides
        // must change together.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(channelName);
        dest.writeString(url);
        dest.writeString(shareUrl);
        dest.writeString(otherUrl);
        dest.writeString(coverImg);
        dest.writeString(coverImg_s);
        dest.writeString(createtime);
        dest.writeString(liveProgramName);
        dest.writeInt(linkType);
        dest.writeInt(isBroadcastImg);
        dest.writeInt(openRecord);
        dest.writeString(roomId);
        dest.writeInt(chatType);
        dest.writeInt(chatRoomType);
        dest.writeInt(shieldStatus);
        dest.writeInt(type);
        dest.writeInt(recordSwitch);
    }

    /**
     * Android looks up this static field by name to rebuild parcelled instances; renaming or
     * removing it makes unparcelling fail.
     */
    public static final Creator<RTFLiveBean> CREATOR = new Creator<RTFLiveBean>() {
        @Override
        public RTFLiveBean createFromParcel(Parcel in) {
            return new RTFLiveBean(in);
        }

        @Override
        public RTFLiveBean[] newArray(int size) {
            return new RTFLiveBean[size];
        }
    };

    /**
     * Whether the channel keeps recordings for playback (openRecord is 1).
     */
    public boolean isOpenRecord() {
        // Any other value, including the default 0, reads as no recording.
        return openRecord == 1;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }

    public void setRecordSwitch(int recordSwitch) {
        this.recordSwitch = recordSwitch;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }
}
