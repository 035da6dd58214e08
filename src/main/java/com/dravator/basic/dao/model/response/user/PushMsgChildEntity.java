/*
 * One push message row that can be passed to the detail screen as a Parcelable. writeToParcel
 * writes all ten fields and the Parcel constructor reads them back in the same sequence, while
 * CREATOR lets the platform rebuild it. type is a String, unlike the int contentType, so it must
 * be compared with "1" as a string.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message of the list. type "1" points at a content (contentId, contentType); isTiming 1
 * shows the timing instead of createtime. Passed to the detail screen as a parcel.
 */
public class PushMsgChildEntity implements Parcelable {
    private String id;
    private String type;
    private String contentId;
    private int contentType;
    private String title;
    private String content;
    private String url;
    private int isTiming;
    private String timing;
    private String createtime;

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * the implicit one.
     */
    public PushMsgChildEntity() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIsTiming() {
        return isTiming;
    }

    public String getTiming() {
        return timing;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string and int writes are interleaved. The Parcel constructor must read with the
        // matching call in the same place: for example, the fourth read is readInt for
        // contentType, and reading a String there would shift every later field. writeString
        // accepts null, so absent strings survive the round trip as null.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(contentId);
        dest.writeInt(contentType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt(isTiming);
        dest.writeString(timing);
        dest.writeString(createtime);
    }

    /**
     * Mirrors writeToParcel field by field. Adding a field means adding it at the same position in
     * both methods.
     */
    public PushMsgChildEntity(Parcel in) {
        id = in.readString();
        type = in.readString();
        contentId = in.readString();
        contentType = in.readInt();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        isTiming = in.readInt();
        timing = in.readString();
        createtime = in.readString();
    }

    /**
     * The platform looks up this static field by name when unparceling. newArray only allocates an
     * array with null slots for the platform to fill.
     */
    public static final Creator<PushMsgChildEntity> CREATOR = new Creator<PushMsgChildEntity>() {
        @Override
        public PushMsgChildEntity createFromParcel(Parcel source) {
            return new PushMsgChildEntity(source);
        }

        @Override
        public PushMsgChildEntity[] newArray(int size) {
            return new PushMsgChildEntity[size];
        }
    };
}
