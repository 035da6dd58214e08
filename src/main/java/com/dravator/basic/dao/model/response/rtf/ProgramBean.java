/*
 * Holds a radio or TV programme parsed from a reply and carries it to another screen through a
 * Parcel. Each field is written by hand rather than as JSON, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;

/** A radio/TV program a page asks to open; passed to the program screen as "KEY_DATA". */
public class ProgramBean implements Parcelable {

    private String id;
    private String channelId;
    private String programName;
    private String cover;
    private String cover_s;
    private String shareUrl;
    private String roomId;
    private int isLiving;
    private int chatRoomType;
    private int chatType;
    /** Marks the one picked in a list (not sent on). */
    private boolean select;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor. Code that builds an empty bean relies on this one.
     */
    public ProgramBean() {
    }

    /**
     * Reads seven strings and then three ints, in exactly the order writeToParcel writes them. A
     * field added or moved here without the same change there shifts every later value.
     */
    protected ProgramBean(Parcel in) {
        id = in.readString();
        channelId = in.readString();
        programName = in.readString();
        cover = in.readString();
        cover_s = in.readString();
        shareUrl = in.readString();
        roomId = in.readString();
        isLiving = in.readInt();
        chatRoomType = in.readInt();
        chatType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_s() {
        return cover_s;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    /** 1 while the programme is on air. */
    public int getIsLiving() {
        return isLiving;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public int getChatType() {
        return chatType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so absent ids or addresses survive
        // the trip as null.
        dest.writeString(id);
        dest.writeString(channelId);
        dest.writeString(programName);
        dest.writeString(cover);
        dest.writeString(cover_s);
        dest.writeString(shareUrl);
        dest.writeString(roomId);
        dest.writeInt(isLiving);
        dest.writeInt(chatRoomType);
        dest.writeInt(chatType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProgramBean> CREATOR = new Creator<ProgramBean>() {
        @Override
        public ProgramBean createFromParcel(Parcel in) {
            return new ProgramBean(in);
        }

        @Override
        public ProgramBean[] newArray(int size) {
            return new ProgramBean[size];
        }
    };

    /**
     * select is not written to the parcel, so a programme rebuilt by CREATOR reads false here
     * whatever the sender had.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
